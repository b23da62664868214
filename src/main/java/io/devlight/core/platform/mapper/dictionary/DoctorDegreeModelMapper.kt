/*
 * Maps doctor degrees between repository and domain forms in one line per direction, copying id
 * and name by position with no conversion.
 */
package io.devlight.core.platform.mapper.dictionary

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.dictionary.DoctorDegreeRepoModel
import io.devlight.model.dictionary.DoctorDegreeModel

class DoctorDegreeModelMapper : BaseMapper<DoctorDegreeRepoModel, DoctorDegreeModel>() {
    override fun mapTo(model: DoctorDegreeModel): DoctorDegreeRepoModel = DoctorDegreeRepoModel(model.id, model.name)
    override fun mapFrom(model: DoctorDegreeRepoModel): DoctorDegreeModel = DoctorDegreeModel(model.id, model.name)
}
