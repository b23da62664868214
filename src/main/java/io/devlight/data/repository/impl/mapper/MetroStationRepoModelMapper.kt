/*
 * Copies a metro station's id and name between its network and repository models, in either
 * direction, with no transformation.
 */
package io.devlight.data.repository.impl.mapper

import io.devlight.data.network.model.MetroStationNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.MetroStationRepoModel

/**
 * Only the network and repository directions are overridden here, and Any stands in for the
 * database type argument.
 */
class MetroStationRepoModelMapper : BaseRepoMapper<MetroStationRepoModel, Any, MetroStationNetModel>() {

    override fun mapNetToRepo(netModel: MetroStationNetModel): MetroStationRepoModel {
        return with(netModel) {
            MetroStationRepoModel(
                    id = id,
                    name = name)
        }
    }

    override fun mapRepoToNet(repoModel: MetroStationRepoModel): MetroStationNetModel {
        return with(repoModel) {
            MetroStationNetModel(
                    id = id,
                    name = name)
        }
    }
}
