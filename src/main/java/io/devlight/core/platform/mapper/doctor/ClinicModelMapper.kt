/*
 * Converts clinic data between the domain DoctorClinicModel and the repository
 * DoctorClinicRepoModel in both directions. Scalar fields are copied one-to-one by name.
 * Specialties go to the injected ClinicDoctorSpecialtyModelMapper and services to
 * ClinicServiceModelMapper, which in turn hands time slots to TimeSlotModelMapper. The two methods
 * mirror each other, so a field added to only one of them is dropped when data passes through
 * both.
 */
package io.devlight.core.platform.mapper.doctor

import io.devlight.core.common.BaseMapper
import io.devlight.core.platform.mapper.dictionary.ClinicDoctorSpecialtyModelMapper
import io.devlight.data.repository.model.doctor.DoctorClinicRepoModel
import io.devlight.model.doctor.DoctorClinicModel

class ClinicModelMapper(
    private val clinicServiceMapper: ClinicServiceModelMapper,
    private val specialtyModelMapper: ClinicDoctorSpecialtyModelMapper,
) :
    BaseMapper<DoctorClinicRepoModel, DoctorClinicModel>() {

    /**
     * This is the domain-to-repository direction, so every nested call uses mapTo and the whole
     * clinic tree ends up in repository form.
     */
    override fun mapTo(model: DoctorClinicModel): DoctorClinicRepoModel {
        return with(model) {
            DoctorClinicRepoModel(
                id = id,
                cityId = cityId,
                name = name,
                address = address,
                image = image,
                districtId = districtId,
                neighbourhood = neighbourhood,
                metroIds = metroIds,
                metroStations = metroStations,
                latitude = latitude,
                longitude = longitude,
                rating = rating,
                specialties = specialtyModelMapper.mapTo(specialties),
                cityName = cityName,
                isPrimary = isPrimary,
                isIntegrated = isIntegrated,
                startPrice = startPrice,
                services = clinicServiceMapper.mapTo(services),
            )
        }
    }

    /**
     * Specialties here go through the dictionary-package ClinicDoctorSpecialtyModelMapper. That is
     * a different class from the DoctorSpecialtyModelMapper that doctors use, so changing one does
     * not affect the other.
     */
    override fun mapFrom(model: DoctorClinicRepoModel): DoctorClinicModel {
        return with(model) {
            DoctorClinicModel(
                id = id,
                cityId = cityId,
                name = name,
                address = address,
                image = image,
                districtId = districtId,
                neighbourhood = neighbourhood,
                metroIds = metroIds,
                metroStations = metroStations,
                latitude = latitude,
                longitude = longitude,
                rating = rating,
                specialties = specialtyModelMapper.mapFrom(specialties),
                cityName = cityName,
                isPrimary = isPrimary,
                isIntegrated = isIntegrated,
                startPrice = startPrice,
                services = clinicServiceMapper.mapFrom(services),
            )
        }
    }
}
