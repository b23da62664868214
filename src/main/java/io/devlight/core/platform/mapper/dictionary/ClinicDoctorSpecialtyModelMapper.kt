/*
 * Translates a clinic's doctor-specialty entry between repository and domain forms, copying the
 * clinic id, the specialty id and three flags in the same order both ways.
 */
package io.devlight.core.platform.mapper.dictionary

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.dictionary.ClinicDoctorSpecialtyRepoModel
import io.devlight.model.dictionary.ClinicDoctorSpecialtyModel

class ClinicDoctorSpecialtyModelMapper : BaseMapper<ClinicDoctorSpecialtyRepoModel, ClinicDoctorSpecialtyModel>() {
    /**
     * isAdult, isChild and isHomeVisiting share a type, so reordering the constructor parameters
     * would swap their values without a compile error.
     */
    override fun mapTo(model: ClinicDoctorSpecialtyModel): ClinicDoctorSpecialtyRepoModel = ClinicDoctorSpecialtyRepoModel(
        model.clinicId,
        model.id,
        model.isAdult,
        model.isChild,
        model.isHomeVisiting
    )

    override fun mapFrom(model: ClinicDoctorSpecialtyRepoModel): ClinicDoctorSpecialtyModel = ClinicDoctorSpecialtyModel(
        model.clinicId,
        model.id,
        model.isAdult,
        model.isChild,
        model.isHomeVisiting
    )
}
