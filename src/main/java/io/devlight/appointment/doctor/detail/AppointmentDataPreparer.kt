/*
 * Looks up the clinic with clinicId in a loaded doctor detail, picks a service for the appointment
 * and passes everything to onAppointmentDataPrepared. If the clinic or the service is missing, it
 * calls showToastSimple and returns early, so the callback never runs.
 */
package io.devlight.appointment.doctor.detail

import io.devlight.core.platform.extension.getHourMinuteColonSeparated
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.model.TimeSlotModel
import io.devlight.model.appointment.response.doctor.DoctorAppointmentModel
import io.devlight.model.doctor.DoctorClinicModel
import io.devlight.model.doctor.DoctorClinicServiceModel
import io.devlight.model.doctor.DoctorDetailModel
import java.util.Date
import kotlin.jvm.internal.Ref

/**
 * Can be passed wherever a (DoctorDetailModel) -> Unit is expected. pickHour is a shared Ref that
 * is read when invoke runs, so its value at that moment counts, not its value at construction.
 */
internal class AppointmentDataPreparer(
    private val utcDate: Date,
    private val onAppointmentDataPrepared: (
        DoctorDetailModel,
        DoctorClinicModel,
        DoctorClinicServiceModel,
        Date,
        TimeSlotModel?,
        DoctorAppointmentModel,
    ) -> Unit,
    private val utcDayDate: Date,
    private val appointment: DoctorAppointmentModel,
    private val clinicId: Long,
    private val pickHour: Ref.BooleanRef,
) : (DoctorDetailModel) -> Unit {
    override fun invoke(doctorDetail: DoctorDetailModel) {
        val clinic = doctorDetail.clinics.find { it.id == clinicId }
        if (clinic == null) {
            showToastSimple(NoClinicToast)
            return
        }
        // Falls back to the clinic's first service: a wanted id 7 among service ids [3, 5] gives
        // 3, and an empty list gives null.
        val service = clinic.services.find { it.id == appointment.service.id } ?: clinic.services.firstOrNull()
        if (service == null) {
            showToastSimple(NoServiceToast)
            return
        }
        val result = doctorDetail.copy(clinics = listOf(clinic))
        // The time slot is the one whose startHour equals utcDate's hour-minute string, or null
        // when none matches or pickHour is false.
        onAppointmentDataPrepared.invoke(
            result,
            clinic,
            service,
            utcDayDate,
            utcDate.getHourMinuteColonSeparated().let { minuteColonSeparated -> service.timeSlots.find { it.startHour == minuteColonSeparated } }.takeIf { pickHour.element },
            appointment,
        )
    }
}
