/*
 * Maps region entries, each an id and a name, across repository, database and network models by
 * copying both fields into the target constructor. The six overrides are symmetric, so converting
 * in one direction and back returns equal field values.
 */
package io.devlight.data.repository.impl.mapper.dictionary

import io.devlight.data.database.model.dictionary.RegionDbModel
import io.devlight.data.network.model.dictionary.RegionNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.dictionary.RegionRepoModel

/**
 * The empty parentheses declare a no-argument primary constructor, which is also what the class
 * would get without them.
 */
class RegionRepoModelMapper() : BaseRepoMapper<RegionRepoModel, RegionDbModel, RegionNetModel>() {
    override fun mapDbToRepo(dbModel: RegionDbModel): RegionRepoModel =
        RegionRepoModel(
            id = dbModel.id,
            name = dbModel.name
        )

    override fun mapRepoToDb(repoModel: RegionRepoModel): RegionDbModel =
        RegionDbModel(
            id = repoModel.id,
            name = repoModel.name
        )


    /**
     * The return type is left to inference and resolves to RegionRepoModel from the constructor
     * call.
     */
    override fun mapNetToRepo(netModel: RegionNetModel) =
        RegionRepoModel(
            id = netModel.id,
            name = netModel.name
        )

    override fun mapRepoToNet(repoModel: RegionRepoModel): RegionNetModel =
        RegionNetModel(
            id = repoModel.id,
            name = repoModel.name
        )

    override fun mapNetToDb(netModel: RegionNetModel): RegionDbModel =
        RegionDbModel(
            id = netModel.id,
            name = netModel.name
        )

    override fun mapDbToNet(dbModel: RegionDbModel): RegionNetModel =
        RegionNetModel(
            id = dbModel.id,
            name = dbModel.name
        )
}
