/*
 * Unpacks an appointment creation response triple into view model state: whether SMS confirmation
 * is needed, the mapped appointment and a message.
 */
package io.devlight.appointment.doctor.create

import io.devlight.data.repository.model.appointment.response.doctor.DoctorAppointmentRepoModel

class ConfigureAppointmentResponseHandler(private val viewModel: DoctorAppointmentCreateViewModel) :
    (Triple<Boolean, DoctorAppointmentRepoModel?, String>) -> Unit {

    override fun invoke(appointmentRepoResponseTriple: Triple<Boolean, DoctorAppointmentRepoModel?, String>) {
        val requiresConfirmSms = appointmentRepoResponseTriple.first
        val appointmentRepoModel = appointmentRepoResponseTriple.second
        val message = appointmentRepoResponseTriple.third
        viewModel.shouldConfirmSms = requiresConfirmSms
        // A null model, or a mapping that yields null, keeps the previously stored appointment.
        appointmentRepoModel?.let {
            val createdAppointment = viewModel.appointmentModelMapper.mapFrom(it)
            if (createdAppointment != null) {
                viewModel.createdAppointment = createdAppointment
            }
        }
        // The message and the SMS flag are set even when no appointment is stored.
        viewModel.message = message
    }
}
