/*
 * Converts cities, which carry only an id and a name, among network, database and repository
 * models. All six directions are overridden, so any pair of the three converts directly without an
 * intermediate model.
 */
package io.devlight.data.repository.impl.mapper.dictionary

import io.devlight.data.database.model.dictionary.CityDbModel
import io.devlight.data.network.model.dictionary.CityNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.dictionary.CityRepoModel

class CityRepoModelMapper
    : BaseRepoMapper<CityRepoModel, CityDbModel, CityNetModel>() {

    override fun mapDbToRepo(dbModel: CityDbModel) =
        with(dbModel) {
            CityRepoModel(
                id, name
            )
        }

    override fun mapRepoToDb(repoModel: CityRepoModel) =
        with(repoModel) {
            CityDbModel(
                id, name
            )
        }

    override fun mapNetToRepo(netModel: CityNetModel) =
        with(netModel) {
            CityRepoModel(
                id, name
            )
        }

    // Each network-facing method has a direct twin through the database. A city read from storage
    // can therefore become a network model without first building a repository model.
    override fun mapRepoToNet(repoModel: CityRepoModel) =
        with(repoModel) {
            CityNetModel(
                id, name
            )
        }

    override fun mapNetToDb(netModel: CityNetModel) =
        with(netModel) {
            CityDbModel(
                id, name
            )
        }

    override fun mapDbToNet(dbModel: CityDbModel) =
        with(dbModel) {
            CityNetModel(
                id, name
            )
        }

}
