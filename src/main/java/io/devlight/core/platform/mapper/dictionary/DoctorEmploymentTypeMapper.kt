/*
 * Converts doctor employment types between repository and domain models, copying id, name and
 * image in the same order both ways.
 */
package io.devlight.core.platform.mapper.dictionary

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.dictionary.DoctorEmploymentTypeRepoModel
import io.devlight.model.dictionary.DoctorEmploymentTypeModel

class DoctorEmploymentTypeMapper : BaseMapper<DoctorEmploymentTypeRepoModel, DoctorEmploymentTypeModel>() {

    /**
     * No field is transformed, so the stored image is exactly the value the domain model holds.
     */
    override fun mapTo(model: DoctorEmploymentTypeModel): DoctorEmploymentTypeRepoModel = DoctorEmploymentTypeRepoModel(
        model.id,
        model.name,
        model.image
    )

    override fun mapFrom(model: DoctorEmploymentTypeRepoModel): DoctorEmploymentTypeModel = DoctorEmploymentTypeModel(
        model.id,
        model.name,
        model.image
    )
}
