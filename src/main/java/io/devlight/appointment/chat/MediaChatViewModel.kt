/*
 * The view model for the call screen adds nothing beyond its base class, which receives the
 * connectivity source.
 */
package io.devlight.appointment.chat

import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.resource.request.DefaultLaunchRequest

class MediaChatViewModel(connectivityLiveData: ConnectivityInfoLiveData) : BaseViewModel<DefaultLaunchRequest>(connectivityLiveData)
