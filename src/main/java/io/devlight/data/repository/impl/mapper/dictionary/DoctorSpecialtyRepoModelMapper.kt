/*
 * Maps doctor specialty dictionary entries between repository, database and network models, each
 * defined by an id and a name. The six conversions are plain field copies with no filtering,
 * defaulting or validation, so whatever the network model holds is what reaches the database and
 * repository models. A field added to any of the three models must also be added to each
 * constructor call here. Otherwise it will either be left at its default or fail to compile,
 * depending on whether it has a default.
 */
package io.devlight.data.repository.impl.mapper.dictionary

import io.devlight.data.database.model.dictionary.DoctorSpecialtyDbModel
import io.devlight.data.network.model.dictionary.DoctorSpecialtyNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.dictionary.DoctorSpecialtyRepoModel

class DoctorSpecialtyRepoModelMapper : BaseRepoMapper<DoctorSpecialtyRepoModel, DoctorSpecialtyDbModel, DoctorSpecialtyNetModel>() {
    override fun mapDbToRepo(dbModel: DoctorSpecialtyDbModel): DoctorSpecialtyRepoModel =
        DoctorSpecialtyRepoModel(
            id = dbModel.id,
            name = dbModel.name
        )

    override fun mapRepoToDb(repoModel: DoctorSpecialtyRepoModel): DoctorSpecialtyDbModel =
        DoctorSpecialtyDbModel(
            id = repoModel.id,
            name = repoModel.name
        )


    override fun mapNetToRepo(netModel: DoctorSpecialtyNetModel): DoctorSpecialtyRepoModel =
        DoctorSpecialtyRepoModel(
            id = netModel.id,
            name = netModel.name
        )

    override fun mapRepoToNet(repoModel: DoctorSpecialtyRepoModel): DoctorSpecialtyNetModel =
        DoctorSpecialtyNetModel(
            id = repoModel.id,
            name = repoModel.name
        )

    override fun mapNetToDb(netModel: DoctorSpecialtyNetModel): DoctorSpecialtyDbModel =
        DoctorSpecialtyDbModel(
            id = netModel.id,
            name = netModel.name
        )

    override fun mapDbToNet(dbModel: DoctorSpecialtyDbModel): DoctorSpecialtyNetModel =
        DoctorSpecialtyNetModel(
            id = dbModel.id,
            name = dbModel.name
        )
}
