/*
 * Maps clinics between repository and domain forms: scalar fields are copied in order, and the
 * nested specialties are handed to the injected ClinicDoctorSpecialtyModelMapper in the matching
 * direction.
 */
package io.devlight.core.platform.mapper.dictionary

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.dictionary.ClinicDoctorSpecialtyRepoModel
import io.devlight.data.repository.model.dictionary.ClinicRepoModel
import io.devlight.model.dictionary.ClinicDoctorSpecialtyModel
import io.devlight.model.dictionary.ClinicModel

/**
 * The specialty mapper is received through the constructor, and its mapTo and mapFrom are the only
 * conversions this class delegates.
 */
class ClinicModelMapper(private val specialtyModelMapper: ClinicDoctorSpecialtyModelMapper) : BaseMapper<ClinicRepoModel, ClinicModel>() {
    /**
     * In the domain-to-repository direction, specialties go through specialtyModelMapper.mapTo, so
     * a change to the specialty fields belongs in that mapper, not here.
     */
    override fun mapTo(model: ClinicModel): ClinicRepoModel = ClinicRepoModel(
        model.id,
        model.cityId,
        model.name,
        model.address,
        model.image,
        model.districtId,
        model.neighbourhood,
        model.metroIds,
        model.metroStations,
        model.latitude,
        model.longitude,
        model.rating,
        specialtyModelMapper.mapTo(model.specialties)
    )

    /**
     * Mirrors mapTo using specialtyModelMapper.mapFrom; latitude and longitude are positional and
     * must keep the constructor's order.
     */
    override fun mapFrom(model: ClinicRepoModel): ClinicModel = ClinicModel(
        model.id,
        model.cityId,
        model.name,
        model.address,
        model.image,
        model.districtId,
        model.neighbourhood,
        model.metroIds,
        model.metroStations,
        model.latitude,
        model.longitude,
        model.rating,
        specialtyModelMapper.mapFrom(model.specialties)
    )
}
