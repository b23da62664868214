/*
 * Adds nothing to BaseViewModel beyond fixing the request type to LaboratoryDetailLaunchRequest
 * and passing the connectivity LiveData to its constructor.
 */
package io.devlight.laboratory.detail.info

import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.resource.request.LaboratoryDetailLaunchRequest

class LaboratoryInfoViewModel(connectivityLiveData: ConnectivityInfoLiveData) :
    BaseViewModel<LaboratoryDetailLaunchRequest>(
        connectivityLiveData
    )
