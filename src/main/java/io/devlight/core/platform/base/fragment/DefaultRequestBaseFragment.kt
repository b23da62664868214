/*
 * Fragment base for screens that use only DefaultLaunchRequest, fixing SingleRequestBaseFragment's
 * request type to it.
 */
package io.devlight.core.platform.base.fragment

import io.devlight.core.platform.base.BaseViewModelInterface
import io.devlight.core.platform.resource.request.DefaultLaunchRequest

abstract class DefaultRequestBaseFragment<ViewBinding: androidx.viewbinding.ViewBinding, ViewModel : BaseViewModelInterface<DefaultLaunchRequest>> :
    SingleRequestBaseFragment<DefaultLaunchRequest, ViewBinding,  ViewModel>()
