/*
 * Copies a district's id and name between its network and repository models, in either direction,
 * unchanged.
 */
package io.devlight.data.repository.impl.mapper

import io.devlight.data.network.model.DistrictNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.DistrictRepoModel

/**
 * Database conversions are not overridden here, and Any fills the database type slot.
 */
class DistrictRepoModelMapper : BaseRepoMapper<DistrictRepoModel, Any, DistrictNetModel>() {

    override fun mapNetToRepo(netModel: DistrictNetModel): DistrictRepoModel {
        return with(netModel) {
            DistrictRepoModel(
                    id = id,
                    name = name)
        }
    }

    override fun mapRepoToNet(repoModel: DistrictRepoModel): DistrictNetModel {
        return with(repoModel) {
            DistrictNetModel(
                    id = id,
                    name = name)
        }
    }
}
