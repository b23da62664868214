/*
 * Decides whether a new doctor-details request may start. While a request is running, it shows the
 * wait toast and returns true. Otherwise it calls onStart and returns false.
 */
package io.devlight.appointment.laboratory.list

import io.devlight.core.platform.extension.showToastSimple

class LaboratoryAppointmentListViewModelGetDoctorDetailsRequestHandler(
private val onStart: () -> Unit
) : (Any, Boolean) -> Boolean {
    override fun invoke(request: Any, isRequestRunning: Boolean): Boolean {
        return if (isRequestRunning) {
            showToastSimple(LaboratoryAppointmentListViewModelGetDoctorDetailsWaitRequestToast)
            true
        } else {
            onStart()
            false
        }
    }
}
