/*
 * Picks the title string resource from the appointment's status, or null when no title applies.
 */
package io.devlight.appointment.doctor.detail

import androidx.arch.core.util.Function
import io.devlight.appointment.doctor.R
import io.devlight.model.appointment.response.AppointmentDoctorStatus
import io.devlight.model.appointment.response.doctor.DoctorAppointmentModel

internal class ConsultationStatusTitleMapper : Function<DoctorAppointmentModel?, Int?> {
    override fun apply(input: DoctorAppointmentModel?): Int? {
        // A null appointment gives a null status and so a null title; CANCELLED and unlisted
        // statuses also give null.
        return when (input?.status) {
            AppointmentDoctorStatus.CREATED,
            AppointmentDoctorStatus.PROCESSING,
            AppointmentDoctorStatus.CREATED_CLINIC_DOES_NOT_WORK,
            AppointmentDoctorStatus.CREATED_CALL_CENTER_DOES_NOT_WORK,
            -> R.string.appointment_postpone
            AppointmentDoctorStatus.AGREED -> R.string.appointment_assignment_not_happen
            // input is non-null here because its status matched. DONE gives the feedback prompt
            // only while feedbackId is null, so an appointment that already has feedback gets
            // null.
            AppointmentDoctorStatus.DONE -> input.takeIf { it.feedbackId == null }?.let { R.string.appointment_create_feedback }
            else -> null
        }
    }
}
