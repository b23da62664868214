/*
 * View model for the update screen that adds nothing beyond BaseViewModel, which receives the
 * connectivity LiveData.
 */
package io.devlight.updateapp

import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.resource.request.LaunchRequest

class UpdateAppViewModel(
    connectivityInfoLiveData: ConnectivityInfoLiveData,
) : BaseViewModel<LaunchRequest>(connectivityInfoLiveData) {
}
