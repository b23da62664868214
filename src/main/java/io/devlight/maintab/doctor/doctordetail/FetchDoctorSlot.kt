/*
 * Loads a doctor's full data from the telemed repository in the default-locale language and maps
 * it to a DoctorSlotModel, using the given doctor only for its id. If any of the user's own
 * appointment dates falls on the requested day, every time slot of every service in every clinic
 * is passed to configurePersonalAppointmentDateHours. The mapped doctor is then returned.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.core.common.language.Language
import io.devlight.core.platform.extension.isSameDay
import io.devlight.data.repository.model.telemed.DoctorRequestRepoModel
import io.devlight.model.telemed.DoctorSlotModel
import java.util.Date

internal suspend fun ConsultationDoctorDetailViewModel.fetchDoctorSlot(doctor: DoctorSlotModel, utcDayDate: Date): DoctorSlotModel {
    val doctorId = doctor.doctor.id.toInt()
    val requestModel: DoctorRequestRepoModel =
        DoctorRequestRepoModel(
            Language.obtainFromDefaultLocale().intValue,
            doctorId
        )
    // Throws NullPointerException if the repository returns null.
    val doctorModel = telemedRepository.getDoctor(requestModel)!!
    var mappedDoctor: DoctorSlotModel = doctorSlotModelMapper.mapFrom((
            doctorModel))
    val personalAppointmentDates = innerAppointmentDayDateListLiveData.value ?: listOf()
    // Appointment dates are held as millisecond values, and only those on the same day as
    // utcDayDate count.
    val appointmentDayMilliseconds = personalAppointmentDates.filter { utcDayDate.isSameDay(Date(it.toLong())) }
    if (appointmentDayMilliseconds.isNotEmpty()) {
        // all time slots of every service in every clinic of the doctor
        val availTimeSlotDates =
            mappedDoctor.doctor.clinics.flatMap { doctorClinic ->
                doctorClinic.services.flatMap { doctorService ->
                    doctorService.timeSlots
                }
            }
        configurePersonalAppointmentDateHours(availTimeSlotDates, utcDayDate)
    }

    return mappedDoctor

}
