/*
 * Tells whether an appointment has both a doctor and a clinic.
 */
package io.devlight.appointment.doctor.detail

import androidx.arch.core.util.Function
import io.devlight.model.appointment.response.doctor.DoctorAppointmentModel

internal class HasDoctorAndClinicMapper : Function<DoctorAppointmentModel?, Boolean> {
    override fun apply(input: DoctorAppointmentModel?): Boolean {
        // Gives false for a null input; once the safe call passes, input is smart-cast, so
        // input.clinic needs no safe call.
        return input?.doctor != null && input.clinic != null
    }
}
