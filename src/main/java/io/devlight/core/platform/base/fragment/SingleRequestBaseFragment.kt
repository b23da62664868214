/*
 * Fragment base where one request type fills both of BaseFragment's request slots, so subclasses
 * state it once.
 */
package io.devlight.core.platform.base.fragment

import io.devlight.core.platform.base.BaseViewModelInterface
import io.devlight.core.platform.resource.request.LaunchRequest

abstract class SingleRequestBaseFragment<Request : LaunchRequest, ViewBinding : androidx.viewbinding.ViewBinding, ViewModel : BaseViewModelInterface<Request>> :
    BaseFragment<Request, Request, ViewBinding, ViewModel>()
