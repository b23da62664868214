package io.devlight.maintab.doctor.doctordetail

import io.devlight.model.doctor.DoctorModel
import io.devlight.model.telemed.DoctorSlotModel
import java.util.ArrayList
import java.util.Date

internal suspend fun ConsultationDoctorDetailViewModel.fetchSuggestedDoctors(doctor: DoctorSlotModel,utcDayDate: Date): ArrayList<DoctorModel> {
    // Suggestions are limited to the current cityId and requested day, capped at
    // suggestedDoctorResultCount.
    val result = doctorRepository.getSuggestedDoctors(doctor.doctor.id,
        cityId,
        utcDayDate,
        count = suggestedDoctorResultCount)
    return ArrayList(doctorModelMapper.mapFrom(result))
}
