/*
 * Requests suggested doctors for a doctor, the view model's city and a day, limited to
 * suggestedDoctorResultCount. It returns them as a mutable ArrayList of DoctorModel.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.model.doctor.DoctorDetailModel
import io.devlight.model.doctor.DoctorModel
import io.devlight.model.telemed.DoctorSlotModel
import java.util.ArrayList
import java.util.Date

internal suspend fun ConsultationDoctorDetailViewModel.fetchSuggestedDoctors(doctor: DoctorSlotModel,utcDayDate: Date): ArrayList<DoctorModel> {
    val result = doctorRepository.getSuggestedDoctors(doctor.doctor.id,
        cityId,
        utcDayDate,
        resultCount = suggestedDoctorResultCount)
    // This variant maps the whole result in one mapper call, while the DoctorDetailViewModel one
    // maps each element.
    return ArrayList(doctorModelMapper.mapFrom(result))
}

internal suspend fun DoctorDetailViewModel.fetchSuggestedDoctors(doctor: DoctorDetailModel, utcDayDate: Date): ArrayList<DoctorModel> {
    return ArrayList(
        doctorRepository
            .getSuggestedDoctors(
                doctor.id,
                cityId,
                utcDayDate,
                resultCount = suggestedDoctorResultCount
            )
            .map { doctorModelMapper.mapFrom(it) }
    )
}
