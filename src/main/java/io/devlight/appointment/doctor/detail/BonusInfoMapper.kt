/*
 * Maps an appointment to its bonusInfo and gives null for a null appointment.
 */
package io.devlight.appointment.doctor.detail

import androidx.arch.core.util.Function
import io.devlight.model.appointment.response.doctor.DoctorAppointmentModel

internal class BonusInfoMapper : Function<DoctorAppointmentModel?, Any?> {
    override fun apply(input: DoctorAppointmentModel?): Any? {
        return input?.bonusInfo
    }
}
