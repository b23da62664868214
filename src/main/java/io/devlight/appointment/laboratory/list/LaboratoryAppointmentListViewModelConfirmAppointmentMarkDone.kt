/*
 * Marks one appointment in the view model's list live data as done and then calls the success
 * callback.
 */
package io.devlight.appointment.laboratory.list

import io.devlight.model.appointment.response.AppointmentLaboratoryStatus
import io.devlight.model.appointment.response.laboratory.LaboratoryAppointmentModel

suspend fun laboratoryAppointmentListViewModelConfirmAppointmentMarkDone(
model: LaboratoryAppointmentListViewModel,
onSuccess: () -> Unit,
    appointmentId: Long
) {
    with(model) {
        // A null list is read as empty, so no entry is marked and the callback still runs.
        val currentList = appointmentListLiveData.value ?: listOf()
        appointmentListLiveData.value(
            currentList
                .map {
                    // Only entries with a matching id are copied with the DONE status, and all
                    // other entries pass through unchanged.
                    if (it.id == appointmentId) {
                        it.copy(status = AppointmentLaboratoryStatus.DONE)
                    } else {
                        it
                    }
                }
        )
        onSuccess()
    }
}
