/*
 * Converts clinic types, each just an id and a name, among network, database and repository
 * models. All six directions are overridden, and every body copies the two fields unchanged.
 */
package io.devlight.data.repository.impl.mapper.dictionary

import io.devlight.data.database.model.dictionary.ClinicTypeDbModel
import io.devlight.data.network.model.dictionary.ClinicTypeNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.dictionary.ClinicTypeRepoModel

class ClinicTypeRepoModelMapper
    : BaseRepoMapper<ClinicTypeRepoModel, ClinicTypeDbModel, ClinicTypeNetModel>() {

    override fun mapDbToRepo(dbModel: ClinicTypeDbModel) =
        with(dbModel) {
            ClinicTypeRepoModel(
                id, name
            )
        }

    override fun mapRepoToDb(repoModel: ClinicTypeRepoModel) =
        with(repoModel) {
            ClinicTypeDbModel(
                id, name
            )
        }

    override fun mapNetToRepo(netModel: ClinicTypeNetModel) =
        with(netModel) {
            ClinicTypeRepoModel(
                id, name
            )
        }

    override fun mapRepoToNet(repoModel: ClinicTypeRepoModel) =
        with(repoModel) {
            ClinicTypeNetModel(
                id, name
            )
        }

    // The direct net-to-db and db-to-net pair lets a stored type be written or served without
    // building a repository model in between.
    override fun mapNetToDb(netModel: ClinicTypeNetModel) =
        with(netModel) {
            ClinicTypeDbModel(
                id, name
            )
        }

    override fun mapDbToNet(dbModel: ClinicTypeDbModel) =
        with(dbModel) {
            ClinicTypeNetModel(
                id, name
            )
        }

}
