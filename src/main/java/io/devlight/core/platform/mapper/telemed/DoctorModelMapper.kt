/*
 * Maps doctors between repository and app models in both directions, copying profile, rating and
 * location fields as they are and rebuilding each specialty entry. ConsultationOrderDetailMapper
 * also uses it for the doctor nested inside an order.
 */
package io.devlight.core.platform.mapper.telemed

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.doctor.DoctorRepoModel
import io.devlight.data.repository.model.telemed.DoctorSpecialtiesRepoModel
import io.devlight.model.doctor.DoctorModel
import io.devlight.model.doctor.DoctorSpecialtiesModel

class DoctorModelMapper : BaseMapper<DoctorRepoModel, DoctorModel>() {

    /**
     * Each specialty keeps only its id and name, and the name is passed by position as the second
     * constructor argument.
     */
    override fun mapTo(model: DoctorModel): DoctorRepoModel =
        with(model) {
            DoctorRepoModel(
                id = id,
                name = name,
                surname = surname,
                patronymic = patronymic,
                avatar = avatar,
                rating = rating,
                feedbackCount = feedbackCount,
                score = score,
                experience = experience,
                isPremium = isPremium,
                regionId = regionId,
                regionName = regionName,
                cityId = cityId,
                cityName = cityName,
                about = about,
                specialties = specialties.map { DoctorSpecialtiesRepoModel(id = it.id, it.name) }
            )
        }

    /**
     * mapFrom reads only the id and name of each repository specialty and sets alias to an empty
     * string, so an alias set in the app model is lost on a mapTo and mapFrom round trip.
     */
    override fun mapFrom(model: DoctorRepoModel): DoctorModel =
        with(model) {
            DoctorModel(
                id = id,
                name = name,
                surname = surname,
                patronymic = patronymic,
                avatar = avatar,
                rating = rating,
                feedbackCount = feedbackCount,
                score = score,
                experience = experience,
                isPremium = isPremium,
                regionId = regionId,
                regionName = regionName,
                cityId = cityId,
                cityName = cityName,
                about = about,
                specialties = specialties.map { DoctorSpecialtiesModel(id = it.id, alias = "", name = it.name) }
            )
        }

}
