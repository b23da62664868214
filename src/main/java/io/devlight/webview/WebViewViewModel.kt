/*
 * Declares a view model for default launch requests that adds no members and only passes its
 * connectivity live data to BaseViewModel.
 */
package io.devlight.webview

import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.resource.request.DefaultLaunchRequest

class WebViewViewModel(connectivityInfoLiveData: ConnectivityInfoLiveData) :
    BaseViewModel<DefaultLaunchRequest>(connectivityInfoLiveData)
