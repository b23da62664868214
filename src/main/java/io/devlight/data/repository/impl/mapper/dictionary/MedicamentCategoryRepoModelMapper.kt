/*
 * Converts medicament category entries, made of an id, a name, an image and a hasSiblings flag,
 * between repository, database and network models. Four conversions are overridden here: database
 * to repository, repository to database, network to repository, and network straight to database.
 * All fields are copied as is except on the network-to-database path, where a null image is
 * replaced with an empty value before building the database model.
 */
package io.devlight.data.repository.impl.mapper.dictionary

import io.devlight.data.database.model.dictionary.MedicamentCategoryDbModel
import io.devlight.data.network.model.medicament.MedicamentCategoryNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.dictionary.MedicamentCategoryRepoModel

class MedicamentCategoryRepoModelMapper : BaseRepoMapper<MedicamentCategoryRepoModel, MedicamentCategoryDbModel, MedicamentCategoryNetModel>() {
    override fun mapDbToRepo(dbModel: MedicamentCategoryDbModel): MedicamentCategoryRepoModel =
        MedicamentCategoryRepoModel(
            id = dbModel.id,
            name = dbModel.name,
            image = dbModel.image,
            hasSiblings = dbModel.hasSiblings
        )

    override fun mapRepoToDb(repoModel: MedicamentCategoryRepoModel): MedicamentCategoryDbModel =
        MedicamentCategoryDbModel(
            id = repoModel.id,
            name = repoModel.name,
            image = repoModel.image,
            hasSiblings = repoModel.hasSiblings
        )


    override fun mapNetToRepo(netModel: MedicamentCategoryNetModel): MedicamentCategoryRepoModel =
        MedicamentCategoryRepoModel(
            id = netModel.id,
            name = netModel.name,
            image = netModel.image,
            hasSiblings = netModel.hasSiblings
        )

    /**
     * Unlike mapNetToRepo, which passes the network image through untouched, this path applies
     * orEmpty, so the database model receives an empty value instead of null.
     */
    override fun mapNetToDb(netModel: MedicamentCategoryNetModel): MedicamentCategoryDbModel =
        MedicamentCategoryDbModel(
            id = netModel.id,
            name = netModel.name,
            image = netModel.image.orEmpty(),
            hasSiblings = netModel.hasSiblings
        )
}
