/*
 * Appointment callback with an empty body, for places that need a listener but no reaction.
 */
package io.devlight.appointment.doctor.detail

import io.devlight.model.appointment.response.doctor.DoctorAppointmentModel

object NoOpAppointmentCallback : (DoctorAppointmentModel) -> Unit {
    override fun invoke(appointment: DoctorAppointmentModel) {}
}
