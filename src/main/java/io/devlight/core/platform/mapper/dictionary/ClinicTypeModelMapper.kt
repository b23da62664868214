/*
 * Converts clinic types between repository and domain models in both directions by copying id and
 * name; neither direction alters or checks the values.
 */
package io.devlight.core.platform.mapper.dictionary

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.dictionary.ClinicTypeRepoModel
import io.devlight.model.dictionary.ClinicTypeModel

class ClinicTypeModelMapper : BaseMapper<ClinicTypeRepoModel, ClinicTypeModel>() {
    override fun mapTo(model: ClinicTypeModel): ClinicTypeRepoModel = ClinicTypeRepoModel(
        model.id,
        model.name
    )

    override fun mapFrom(model: ClinicTypeRepoModel): ClinicTypeModel = ClinicTypeModel(
        model.id,
        model.name
    )
}
