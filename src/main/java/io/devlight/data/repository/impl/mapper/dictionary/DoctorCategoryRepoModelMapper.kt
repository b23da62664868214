/*
 * Converts doctor category records between the repository, database and network forms by copying
 * the id and name fields one to one, with no validation or reshaping. Six conversions cover every
 * ordered pair of the three forms, so data fetched from the network can be stored, read back and
 * sent out again. The methods hold no state and may be called in any order.
 */
package io.devlight.data.repository.impl.mapper.dictionary

import io.devlight.data.database.model.dictionary.DoctorCategoryDbModel
import io.devlight.data.network.model.dictionary.DoctorCategoryNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.dictionary.DoctorCategoryRepoModel

/**
 * The class has no fields, so one instance can serve any number of conversions.
 */
class DoctorCategoryRepoModelMapper : BaseRepoMapper<DoctorCategoryRepoModel, DoctorCategoryDbModel, DoctorCategoryNetModel>() {
    override fun mapDbToRepo(dbModel: DoctorCategoryDbModel): DoctorCategoryRepoModel =
        DoctorCategoryRepoModel(
            id = dbModel.id,
            name = dbModel.name
        )

    override fun mapRepoToDb(repoModel: DoctorCategoryRepoModel): DoctorCategoryDbModel =
        DoctorCategoryDbModel(
            id = repoModel.id,
            name = repoModel.name
        )


    override fun mapNetToRepo(netModel: DoctorCategoryNetModel): DoctorCategoryRepoModel =
        DoctorCategoryRepoModel(
            id = netModel.id,
            name = netModel.name
        )

    override fun mapRepoToNet(repoModel: DoctorCategoryRepoModel): DoctorCategoryNetModel =
        DoctorCategoryNetModel(
            id = repoModel.id,
            name = repoModel.name
        )

    /**
     * Goes from network to database directly, without building a repository model in between.
     */
    override fun mapNetToDb(netModel: DoctorCategoryNetModel): DoctorCategoryDbModel =
        DoctorCategoryDbModel(
            id = netModel.id,
            name = netModel.name
        )

    override fun mapDbToNet(dbModel: DoctorCategoryDbModel): DoctorCategoryNetModel =
        DoctorCategoryNetModel(
            id = dbModel.id,
            name = dbModel.name
        )
}
