/*
 * Maps specialties both ways between the network model, which holds only an id and a name, and the
 * repository model.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.filters.SpecialtiesNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.SpecialtiesRepoRepoModel

class SpecialtiesModelMapper :
    BaseRepoMapper<SpecialtiesRepoRepoModel, Any, SpecialtiesNetModel>() {

    override fun mapNetToRepo(netModel: SpecialtiesNetModel): SpecialtiesRepoRepoModel {
        // Arguments are positional: id goes first, name third, and the other four slots get empty
        // strings, so a round trip keeps only id and name.
        return SpecialtiesRepoRepoModel(
            netModel.id,
            "",
            netModel.name,
            "",
            "",
            "",
        )
    }

    override fun mapRepoToNet(repoModel: SpecialtiesRepoRepoModel): SpecialtiesNetModel {
        return SpecialtiesNetModel(
            id = repoModel.id,
            name = repoModel.name,
        )
    }
}
