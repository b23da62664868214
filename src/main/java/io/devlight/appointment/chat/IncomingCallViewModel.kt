/*
 * Holds no call state of its own and only hands the connectivity source to the base view model.
 */
package io.devlight.appointment.chat

import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.resource.request.DefaultLaunchRequest

class IncomingCallViewModel(
        connectivityLiveData: ConnectivityInfoLiveData
) : BaseViewModel<DefaultLaunchRequest>(connectivityLiveData)
