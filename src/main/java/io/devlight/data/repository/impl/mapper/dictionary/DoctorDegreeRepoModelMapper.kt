/*
 * Translates doctor degree entries among three shapes, repository, database and network, each
 * holding only an id and a name. Every override builds the target type by passing both fields
 * through as they are. A round trip such as network to database to repository therefore yields the
 * same id and name it started with. Nothing is cached or shared between calls.
 */
package io.devlight.data.repository.impl.mapper.dictionary

import io.devlight.data.database.model.dictionary.DoctorDegreeDbModel
import io.devlight.data.network.model.dictionary.DoctorDegreeNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.dictionary.DoctorDegreeRepoModel

class DoctorDegreeRepoModelMapper : BaseRepoMapper<DoctorDegreeRepoModel, DoctorDegreeDbModel, DoctorDegreeNetModel>() {
    override fun mapDbToRepo(dbModel: DoctorDegreeDbModel): DoctorDegreeRepoModel =
        DoctorDegreeRepoModel(
            id = dbModel.id,
            name = dbModel.name
        )

    override fun mapRepoToDb(repoModel: DoctorDegreeRepoModel): DoctorDegreeDbModel =
        DoctorDegreeDbModel(
            id = repoModel.id,
            name = repoModel.name
        )


    override fun mapNetToRepo(netModel: DoctorDegreeNetModel): DoctorDegreeRepoModel =
        DoctorDegreeRepoModel(
            id = netModel.id,
            name = netModel.name
        )

    override fun mapRepoToNet(repoModel: DoctorDegreeRepoModel): DoctorDegreeNetModel =
        DoctorDegreeNetModel(
            id = repoModel.id,
            name = repoModel.name
        )

    override fun mapNetToDb(netModel: DoctorDegreeNetModel): DoctorDegreeDbModel =
        DoctorDegreeDbModel(
            id = netModel.id,
            name = netModel.name
        )

    /**
     * Lets a stored degree be turned into network form directly, without first mapping it to the
     * repository form.
     */
    override fun mapDbToNet(dbModel: DoctorDegreeDbModel): DoctorDegreeNetModel =
        DoctorDegreeNetModel(
            id = dbModel.id,
            name = dbModel.name
        )
}
