/*
 * Gets MainTabViewModel from the given owner, else the fragment's activity, else the fragment
 * itself. The factory comes from the fragment's DI, so the fragment must implement DIAware or the
 * cast throws.
 */
package io.devlight.maintab

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

private class MainTabViewModelInitializer(
    private val owner: ViewModelStoreOwner?,
    private val fragment: Fragment
) : () -> MainTabViewModel {

    override fun invoke(): MainTabViewModel = ViewModelProvider(
        owner ?: fragment.activity ?: fragment,
        (fragment as DIAware).direct.instance<ViewModelProvider.Factory>()
    )[MainTabViewModel::class.java]
}
