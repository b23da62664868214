/*
 * Converts doctor specialties between repository and domain models in both directions by copying
 * id and name; the empty constructor parentheses mean it takes no dependencies.
 */
package io.devlight.core.platform.mapper.dictionary

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.dictionary.DoctorSpecialtyRepoModel
import io.devlight.model.dictionary.DoctorSpecialtyModel

class DoctorSpecialtyModelMapper() : BaseMapper<DoctorSpecialtyRepoModel, DoctorSpecialtyModel>() {
    override fun mapTo(model: DoctorSpecialtyModel): DoctorSpecialtyRepoModel = DoctorSpecialtyRepoModel(
        model.id,
        model.name
    )

    override fun mapFrom(model: DoctorSpecialtyRepoModel): DoctorSpecialtyModel = DoctorSpecialtyModel(
        model.id,
        model.name
    )
}
