/*
 * Picks the string resource for the action button from the appointment's status.
 */
package io.devlight.appointment.doctor.detail

import androidx.arch.core.util.Function
import io.devlight.appointment.doctor.R
import io.devlight.model.appointment.response.AppointmentDoctorStatus
import io.devlight.model.appointment.response.doctor.DoctorAppointmentModel

internal class ConsultationStatusActionMapper : Function<DoctorAppointmentModel?, Int> {
    override fun apply(input: DoctorAppointmentModel?): Int {
        // A null appointment, a null status or any status not listed falls to else and gets
        // app_cancel, the same as the four pending statuses.
        return when (input?.status) {
            AppointmentDoctorStatus.CREATED,
            AppointmentDoctorStatus.PROCESSING,
            AppointmentDoctorStatus.CREATED_CLINIC_DOES_NOT_WORK,
            AppointmentDoctorStatus.CREATED_CALL_CENTER_DOES_NOT_WORK,
            -> R.string.app_cancel
            AppointmentDoctorStatus.AGREED -> R.string.app_confirm
            // DONE and CANCELLED share the repeat-appointment string.
            AppointmentDoctorStatus.DONE -> R.string.appointment_repeat_appointment
            AppointmentDoctorStatus.CANCELLED -> R.string.appointment_repeat_appointment
            else -> R.string.app_cancel
        }
    }
}
