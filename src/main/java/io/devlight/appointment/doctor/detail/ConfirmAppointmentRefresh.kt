/*
 * Suspending action that only asks the detail view model to refresh its appointment.
 */
package io.devlight.appointment.doctor.detail

class ConfirmAppointmentRefresh(
    private val viewModel: DoctorAppointmentDetailViewModel
) {
    suspend operator fun invoke() {
        viewModel.refreshAppointment()
    }
}
