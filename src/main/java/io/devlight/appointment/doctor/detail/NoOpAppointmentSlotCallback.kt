/*
 * Slot-selection callback with an empty body, usable wherever this six-argument listener is
 * required but nothing should happen.
 */
package io.devlight.appointment.doctor.detail

import io.devlight.model.TimeSlotModel
import io.devlight.model.appointment.response.doctor.DoctorAppointmentModel
import io.devlight.model.doctor.DoctorClinicModel
import io.devlight.model.doctor.DoctorClinicServiceModel
import io.devlight.model.doctor.DoctorDetailModel
import java.util.Date

object NoOpAppointmentSlotCallback : (DoctorDetailModel, DoctorClinicModel, DoctorClinicServiceModel, Date, TimeSlotModel?, DoctorAppointmentModel) -> Unit {
    /**
     * The time slot is nullable, so callers may pass null when no slot was chosen; all arguments
     * are ignored either way.
     */
    override fun invoke(
        doctor: DoctorDetailModel,
        clinic: DoctorClinicModel,
        service: DoctorClinicServiceModel,
        date: Date,
        timeSlot: TimeSlotModel?,
        appointment: DoctorAppointmentModel
    ) {
    }
}
