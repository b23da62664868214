/*
 * Maps doctor categories between repository and domain models in both directions; id and name are
 * passed by position and unchanged, so a round trip keeps both values.
 */
package io.devlight.core.platform.mapper.dictionary

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.dictionary.DoctorCategoryRepoModel
import io.devlight.model.dictionary.DoctorCategoryModel

class DoctorCategoryModelMapper : BaseMapper<DoctorCategoryRepoModel, DoctorCategoryModel>() {

    override fun mapTo(model: DoctorCategoryModel): DoctorCategoryRepoModel = DoctorCategoryRepoModel(
        model.id,
        model.name
    )

    override fun mapFrom(model: DoctorCategoryRepoModel): DoctorCategoryModel = DoctorCategoryModel(
        model.id,
        model.name
    )
}
