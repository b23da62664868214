/*
 * Maps affiliate laboratory records among network, database and repository models, and each
 * conversion copies the same eight fields by position. Four directions are overridden: net to db,
 * db to repo, repo to db and net to repo. Repo to net and db to net are not overridden here.
 */
package io.devlight.data.repository.impl.mapper.dictionary

import io.devlight.data.database.model.dictionary.AffiliateLaboratoryDbModel
import io.devlight.data.network.model.dictionary.AffiliateLaboratoryNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.dictionary.AffiliateLaboratoryRepoModel

class AffiliateLaboratoryRepoModelMapper
    : BaseRepoMapper<AffiliateLaboratoryRepoModel, AffiliateLaboratoryDbModel, AffiliateLaboratoryNetModel>() {

    // Builds the database model straight from the network record, without passing through the
    // repository model.
    override fun mapNetToDb(netModel: AffiliateLaboratoryNetModel) =
        with(netModel) {
            AffiliateLaboratoryDbModel(
                id, labsBrandId, cityId, address, lat, lon, districtId, metroId
            )
        }

    override fun mapDbToRepo(dbModel: AffiliateLaboratoryDbModel) =
        with(dbModel) {
            AffiliateLaboratoryRepoModel(
                id, labsBrandId, cityId, address, lat, lon, districtId, metroId
            )
        }

    override fun mapRepoToDb(repoModel: AffiliateLaboratoryRepoModel) =
        with(repoModel) {
            AffiliateLaboratoryDbModel(
                id, labsBrandId, cityId, address, lat, lon, districtId, metroId
            )
        }

    // All four bodies share one argument order, so a field added to any of the three models must
    // be added to each list in the same place.
    override fun mapNetToRepo(netModel: AffiliateLaboratoryNetModel) =
        with(netModel) {
            AffiliateLaboratoryRepoModel(
                id, labsBrandId, cityId, address, lat, lon, districtId, metroId
            )
        }

}
