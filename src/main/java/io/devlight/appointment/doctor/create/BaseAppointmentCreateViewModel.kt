package io.devlight.appointment.doctor.create

import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.resource.request.AppointmentLaunchRequest

/**
 * Base of the appointment create screen's view model: its requests are appointment requests.
 */
abstract class BaseAppointmentCreateViewModel(
    connectivityInfoLiveData: ConnectivityInfoLiveData
) : BaseViewModel<AppointmentLaunchRequest>(connectivityInfoLiveData)
