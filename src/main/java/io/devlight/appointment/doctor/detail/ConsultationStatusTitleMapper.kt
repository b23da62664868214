package io.devlight.appointment.doctor.detail

import androidx.arch.core.util.Function
import io.devlight.appointment.doctor.R
import io.devlight.model.appointment.response.AppointmentDoctorStatus
import io.devlight.model.appointment.response.doctor.DoctorAppointmentModel

internal class ConsultationStatusTitleMapper : Function<DoctorAppointmentModel?, Int?> {
    override fun apply(input: DoctorAppointmentModel?): Int? {
        // Every scheduled or started state shares the postpone title. A null input or an unlisted
        // status gives null.
        return when (input?.status) {
            AppointmentDoctorStatus.SCHEDULED,
            AppointmentDoctorStatus.STARTED,
            AppointmentDoctorStatus.STARTED_IN_CLINIC,
            AppointmentDoctorStatus.STARTED_ONLINE,
            -> R.string.appointment_postpone
            AppointmentDoctorStatus.NOT_HAPPEN -> R.string.appointment_assignment_not_happen
            // The create-feedback title appears only while feedbackId is null. Once feedback
            // exists, there is no title.
            AppointmentDoctorStatus.COMPLETED -> input.takeIf { it.feedbackId == null }?.let { R.string.appointment_create_feedback }
            else -> null
        }
    }
}
