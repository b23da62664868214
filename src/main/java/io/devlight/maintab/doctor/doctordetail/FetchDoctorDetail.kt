/*
 * Loads a doctor's detail for one UTC day from the repository and maps it to the UI model. When
 * that day has stored appointment dates, every time slot is also passed on to set up personal
 * appointment hours.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.core.platform.extension.isSameDay
import io.devlight.data.repository.model.doctor.DoctorDetailRepoModel
import io.devlight.model.doctor.DoctorDetailModel

import java.util.Date

internal suspend fun DoctorDetailViewModel.fetchDoctorDetail(doctor: DoctorDetailModel, utcDayDate: Date): DoctorDetailModel {
    val doctorDetail = doctorDetailModelMapper.mapFrom(doctorRepository.getDoctor(doctor.id, utcDayDate))
    // Personal appointment hours are only configured when the day already has appointments
    innerAppointmentDayDateListLiveData.value?.filter { utcDayDate.isSameDay(Date(it)) }
        ?.takeIf {
            it.isNotEmpty()
        }?.let {
            // Slots are flattened in order, all services of the first clinic, then the next
            // clinic.
            configurePersonalAppointmentDateHours(doctorDetail.clinics.flatMap { clinic ->
                clinic.services.flatMap { service -> service.timeSlots }
            }, utcDayDate)
        }
    return doctorDetail
}
