/*
 * Holds no logic of its own, and only passes the connectivity live data to BaseViewModel.
 */
package io.devlight.profile.info

import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.resource.request.DefaultLaunchRequest

class InfoViewModel(connectivityInfoLiveData: ConnectivityInfoLiveData) :
    BaseViewModel<DefaultLaunchRequest>(connectivityInfoLiveData)
