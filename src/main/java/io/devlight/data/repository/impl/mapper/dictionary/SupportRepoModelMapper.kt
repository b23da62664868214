/*
 * Converts support entries, holding an id, a type, a name, a value and an image, between
 * repository, database and network models. Every one of the six overrides fills all five fields of
 * the target from the matching fields of the source, with no conversion of type or value. The
 * meaning of type and value is therefore left entirely to the code that reads them.
 */
package io.devlight.data.repository.impl.mapper.dictionary

import io.devlight.data.database.model.dictionary.SupportDbModel
import io.devlight.data.network.model.dictionary.SupportNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.dictionary.SupportRepoModel

/**
 * Declared with an explicit empty primary constructor; it takes no dependencies and keeps no
 * state.
 */
class SupportRepoModelMapper() : BaseRepoMapper<SupportRepoModel, SupportDbModel, SupportNetModel>() {
    override fun mapDbToRepo(dbModel: SupportDbModel): SupportRepoModel =
        SupportRepoModel(
            id = dbModel.id,
            type = dbModel.type,
            name = dbModel.name,
            value = dbModel.value,
            image = dbModel.image
        )

    override fun mapRepoToDb(repoModel: SupportRepoModel): SupportDbModel =
        SupportDbModel(
            id = repoModel.id,
            type = repoModel.type,
            name = repoModel.name,
            value = repoModel.value,
            image = repoModel.image
        )


    /**
     * The return type is inferred as SupportRepoModel from the constructor call and must stay
     * compatible with the base method's declared return type.
     */
    override fun mapNetToRepo(netModel: SupportNetModel) =
        SupportRepoModel(
            id = netModel.id,
            type = netModel.type,
            name = netModel.name,
            value = netModel.value,
            image = netModel.image
        )

    override fun mapRepoToNet(repoModel: SupportRepoModel): SupportNetModel =
        SupportNetModel(
            id = repoModel.id,
            type = repoModel.type,
            name = repoModel.name,
            value = repoModel.value,
            image = repoModel.image
        )

    override fun mapNetToDb(netModel: SupportNetModel): SupportDbModel =
        SupportDbModel(
            id = netModel.id,
            type = netModel.type,
            name = netModel.name,
            value = netModel.value,
            image = netModel.image
        )

    override fun mapDbToNet(dbModel: SupportDbModel): SupportNetModel =
        SupportNetModel(
            id = dbModel.id,
            type = dbModel.type,
            name = dbModel.name,
            value = dbModel.value,
            image = dbModel.image
        )
}
