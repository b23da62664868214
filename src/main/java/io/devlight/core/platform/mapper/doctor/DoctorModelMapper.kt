/*
 * Converts a doctor between DoctorRepoModel and DoctorModel in both directions. Flat fields are
 * copied by name. Clinics are delegated to ClinicModelMapper and the specialty to
 * DoctorSpecialtyModelMapper, using mapTo for the repository direction and mapFrom for the domain
 * direction. This class shares its clinic mapping with DoctorDetailModelMapper, so a change to
 * clinic conversion affects both.
 */
package io.devlight.core.platform.mapper.doctor

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.doctor.DoctorRepoModel
import io.devlight.model.doctor.DoctorModel

class DoctorModelMapper(
    private val clinicModelMapper: ClinicModelMapper,
    private val specialtiesModelMapper: DoctorSpecialtyModelMapper
) :
    BaseMapper<DoctorRepoModel, DoctorModel>() {

    /**
     * This mapper carries a singular specialty and an about field, whereas the detail mapper
     * carries specialties and extraHtmlInfo.
     */
    override fun mapTo(model: DoctorModel): DoctorRepoModel {
        return with(model) {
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
                category = category,
                degree = degree,
                cityId = cityId,
                cityName = cityName,
                clinics = clinicModelMapper.mapTo(clinics),
                specialty = specialtiesModelMapper.mapTo(specialty),
                about = about
            )
        }
    }

    /**
     * Lists the same fields as mapTo, so a field added to only one side is dropped when data
     * passes through both.
     */
    override fun mapFrom(model: DoctorRepoModel): DoctorModel {
        return with(model) {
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
                category = category,
                degree = degree,
                cityId = cityId,
                cityName = cityName,
                clinics = clinicModelMapper.mapFrom(clinics),
                specialty = specialtiesModelMapper.mapFrom(specialty),
                about = about
            )
        }
    }
}
