package io.devlight.appointment.doctor.create

import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.resource.request.AppointmentLaunchRequest
import kotlinx.coroutines.CoroutineScope

/**
 * Base of the appointment create screen's view model: its requests are appointment requests.
 */
abstract class BaseAppointmentCreateViewModel(
    connectivityInfoLiveData: ConnectivityInfoLiveData
) : BaseViewModel<AppointmentLaunchRequest>(connectivityInfoLiveData) {

    /**
     * A plain request (default loading and error handling) launched by the screen's listeners.
     */
    internal fun <T> launchRequest(request: suspend CoroutineScope.() -> T) = launchRequest(liveData = null, request = request)
}
