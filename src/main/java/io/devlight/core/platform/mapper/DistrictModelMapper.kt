/*
 * Converts districts between repository and app models by copying id and name unchanged. mapTo
 * builds the repository model and mapFrom builds the app model.
 */
package io.devlight.core.platform.mapper

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.DistrictRepoModel
import io.devlight.model.DistrictModel

class DistrictModelMapper : BaseMapper<DistrictRepoModel, DistrictModel>() {

    override fun mapTo(model: DistrictModel): DistrictRepoModel {
        return DistrictRepoModel(
            id = model.id,
            name = model.name,
        )
    }

    override fun mapFrom(model: DistrictRepoModel): DistrictModel {
        return DistrictModel(
            id = model.id,
            name = model.name
        )
    }
}
