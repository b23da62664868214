/*
 * Copies doctor employment type data, made of an id, a name and an image, between the repository,
 * database and network representations. Each of the six overrides of BaseRepoMapper constructs the
 * target type with the three fields taken over unchanged. Whatever image value the source holds is
 * carried across as is rather than replaced. The class holds no fields, so conversions are
 * independent of one another and of call order.
 */
package io.devlight.data.repository.impl.mapper.dictionary

import io.devlight.data.database.model.dictionary.DoctorEmploymentTypeDbModel
import io.devlight.data.network.model.dictionary.DoctorEmploymentTypeNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.dictionary.DoctorEmploymentTypeRepoModel

class DoctorEmploymentTypeRepoModelMapper : BaseRepoMapper<DoctorEmploymentTypeRepoModel, DoctorEmploymentTypeDbModel, DoctorEmploymentTypeNetModel>() {
    /**
     * The image is passed as received; no default is substituted here, unlike the
     * network-to-database path of the medicament category mapper.
     */
    override fun mapDbToRepo(dbModel: DoctorEmploymentTypeDbModel): DoctorEmploymentTypeRepoModel =
        DoctorEmploymentTypeRepoModel(
            id = dbModel.id,
            name = dbModel.name,
            image = dbModel.image
        )

    override fun mapRepoToDb(repoModel: DoctorEmploymentTypeRepoModel): DoctorEmploymentTypeDbModel =
        DoctorEmploymentTypeDbModel(
            id = repoModel.id,
            name = repoModel.name,
            image = repoModel.image
        )

    override fun mapNetToRepo(netModel: DoctorEmploymentTypeNetModel): DoctorEmploymentTypeRepoModel =
        DoctorEmploymentTypeRepoModel(
            id = netModel.id,
            name = netModel.name,
            image = netModel.image
        )

    override fun mapRepoToNet(repoModel: DoctorEmploymentTypeRepoModel): DoctorEmploymentTypeNetModel =
        DoctorEmploymentTypeNetModel(
            id = repoModel.id,
            name = repoModel.name,
            image = repoModel.image
        )

    /**
     * Writes network data straight into database form; the repository model is skipped.
     */
    override fun mapNetToDb(netModel: DoctorEmploymentTypeNetModel): DoctorEmploymentTypeDbModel =
        DoctorEmploymentTypeDbModel(
            id = netModel.id,
            name = netModel.name,
            image = netModel.image
        )

    override fun mapDbToNet(dbModel: DoctorEmploymentTypeDbModel): DoctorEmploymentTypeNetModel =
        DoctorEmploymentTypeNetModel(
            id = dbModel.id,
            name = dbModel.name,
            image = dbModel.image
        )
}
