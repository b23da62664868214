/*
 * Runs the failure callback, then deletes the repository's pending doctor appointment data.
 */
package io.devlight.maintab.doctor

class PendingAppointmentFailure(
    private val onFailure: () -> Unit,
    private val viewModel: DoctorViewModel
) : () -> Unit {

    override fun invoke() {
        onFailure()
        viewModel.appointmentRepository.removePendingDoctorAppointmentCreateData()
    }
}
