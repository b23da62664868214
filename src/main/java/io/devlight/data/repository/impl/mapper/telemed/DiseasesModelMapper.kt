/*
 * Converts disease entries in both directions between the network and repository models.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.filters.DiseasesNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.DiseasesRepoModel

class DiseasesModelMapper : BaseRepoMapper<DiseasesRepoModel, Any, DiseasesNetModel>() {
    /**
     * The network gender value is stored as alias, and mapRepoToNet writes alias back into gender.
     * A round trip therefore keeps id, name and that value unchanged.
     */
    override fun mapNetToRepo(netModel: DiseasesNetModel): DiseasesRepoModel =
        DiseasesRepoModel(
            id = netModel.id,
            name = netModel.name,
            alias = netModel.gender,
        )

    override fun mapRepoToNet(repoModel: DiseasesRepoModel): DiseasesNetModel =
        DiseasesNetModel(
            id = repoModel.id,
            gender = repoModel.alias,
            name = repoModel.name,
        )

}
