/*
 * Converts the full doctor profile between DoctorDetailRepoModel and DoctorDetailModel in both
 * directions. Flat fields such as names, rating, region and city are copied by name. Clinics go
 * through ClinicModelMapper, which descends into services and time slots. Specialties go through
 * DoctorSpecialtyModelMapper, which maps degree and category. The field set matches
 * DoctorModelMapper, except that this class carries specialties and extraHtmlInfo where that one
 * carries specialty and about.
 */
package io.devlight.core.platform.mapper.doctor

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.doctor.DoctorDetailRepoModel
import io.devlight.model.doctor.DoctorDetailModel

class DoctorDetailModelMapper(
    private val clinicModelMapper: ClinicModelMapper,
    private val specialtyModelMapper: DoctorSpecialtyModelMapper
) :
    BaseMapper<DoctorDetailRepoModel, DoctorDetailModel>() {

    /**
     * Both nested conversions use mapTo, so clinics and specialties come out in repository form
     * together with the flat fields.
     */
    override fun mapTo(model: DoctorDetailModel): DoctorDetailRepoModel {
        return with(model) {
            DoctorDetailRepoModel(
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
                category = category,
                degree = degree,
                clinics = clinicModelMapper.mapTo(clinics),
                specialties = specialtyModelMapper.mapTo(specialties),
                extraHtmlInfo = extraHtmlInfo
            )
        }
    }

    /**
     * extraHtmlInfo is copied as a raw value, and no parsing or escaping happens here.
     */
    override fun mapFrom(model: DoctorDetailRepoModel): DoctorDetailModel {
        return with(model) {
            DoctorDetailModel(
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
                category = category,
                degree = degree,
                clinics = clinicModelMapper.mapFrom(clinics),
                specialties = specialtyModelMapper.mapFrom(specialties),
                extraHtmlInfo = extraHtmlInfo
            )
        }
    }
}
