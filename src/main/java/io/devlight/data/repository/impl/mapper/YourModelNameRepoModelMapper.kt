/*
 * Converts between database, network and repository models in all six directions by copying id and
 * name. It reads the source's properties directly rather than inside with().
 */
package io.devlight.data.repository.impl.mapper

import io.devlight.data.database.model.YourModelNameDbModel
import io.devlight.data.network.model.YourModelNameNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.YourModelNameRepoModel

/**
 * All six methods have one shape: build the target from the source's id and name and nothing else.
 * A field added to the models is carried only once it is added to all six.
 */
class YourModelNameRepoModelMapper :
        BaseRepoMapper<YourModelNameRepoModel, YourModelNameDbModel, YourModelNameNetModel>() {

    override fun mapDbToRepo(dbModel: YourModelNameDbModel): YourModelNameRepoModel {
        return YourModelNameRepoModel(
                id = dbModel.id,
                name = dbModel.name)
    }

    override fun mapRepoToDb(repoModel: YourModelNameRepoModel): YourModelNameDbModel {
        return YourModelNameDbModel(
                id = repoModel.id,
                name = repoModel.name)
    }

    override fun mapNetToRepo(netModel: YourModelNameNetModel): YourModelNameRepoModel {
        return YourModelNameRepoModel(
                id = netModel.id,
                name = netModel.name)
    }

    override fun mapRepoToNet(repoModel: YourModelNameRepoModel): YourModelNameNetModel {
        return YourModelNameNetModel(
                id = repoModel.id,
                name = repoModel.name)
    }

    /**
     * Goes from network to database directly, with no repository model in between.
     */
    override fun mapNetToDb(netModel: YourModelNameNetModel): YourModelNameDbModel {
        return YourModelNameDbModel(
                id = netModel.id,
                name = netModel.name)
    }

    override fun mapDbToNet(dbModel: YourModelNameDbModel): YourModelNameNetModel {
        return YourModelNameNetModel(
                id = dbModel.id,
                name = dbModel.name)
    }
}
