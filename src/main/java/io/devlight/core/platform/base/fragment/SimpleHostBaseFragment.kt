/*
 * Host fragment base that uses default requests throughout and whose view model is a plain
 * BaseViewModel from the DI factory.
 */
package io.devlight.core.platform.base.fragment

import androidx.lifecycle.ViewModelProvider
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.resource.request.DefaultLaunchRequest
import io.devlight.navigation.base.BaseNavigable
import org.kodein.di.direct
import org.kodein.di.instance

abstract class SimpleHostBaseFragment<ViewBinding: androidx.viewbinding.ViewBinding, T : BaseNavigable<T>> :
    HostBaseFragment<T, DefaultLaunchRequest, DefaultLaunchRequest, ViewBinding, BaseViewModel<DefaultLaunchRequest>>() {

    // Shared with the host activity when attached, the factory comes from DI.
    override val viewModel: BaseViewModel<DefaultLaunchRequest> by lazy {
        // The provider returns the raw class type, so the cast pins the request type; being lazy,
        // the lookup waits until first access.
        ViewModelProvider(
            activity ?: this,
            direct.instance<ViewModelProvider.Factory>()
        ).get(BaseViewModel::class.java) as BaseViewModel<DefaultLaunchRequest>
    }
}
