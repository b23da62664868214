package io.devlight.maintab.doctor.doctordetail

import io.devlight.model.doctor.DoctorDetailModel
import io.devlight.model.doctor.DoctorModel

import java.util.Date

internal suspend fun DoctorDetailViewModel.fetchSuggestedDoctors(doctor: DoctorDetailModel, utcDayDate: Date): ArrayList<DoctorModel> {
    // Wraps the mapped result in a new ArrayList, so the caller gets a mutable list.
    return ArrayList(
        doctorModelMapper.mapFrom(
            doctorRepository
                .getSuggestedDoctors(
                    doctor.id,
                    cityId,
                    utcDayDate,
                    suggestedDoctorResultCount = suggestedDoctorResultCount
                )
        )
    )
}
