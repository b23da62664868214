/*
 * Maps regions between repository and domain models in both directions, copying id and name
 * unchanged so either side can be rebuilt from the other.
 */
package io.devlight.core.platform.mapper.dictionary

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.dictionary.RegionRepoModel
import io.devlight.model.dictionary.RegionModel

class RegionModelMapper : BaseMapper<RegionRepoModel, RegionModel>() {
    override fun mapTo(model: RegionModel): RegionRepoModel = RegionRepoModel(
        model.id,
        model.name
    )

    override fun mapFrom(model: RegionRepoModel): RegionModel = RegionModel(
        model.id,
        model.name
    )
}
