/*
 * Converts metro stations between repository and app models by copying id and name unchanged in
 * each direction. mapTo builds the repository model and mapFrom builds the app model.
 */
package io.devlight.core.platform.mapper

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.MetroStationRepoModel
import io.devlight.model.MetroStationModel

class MetroStationModelMapper : BaseMapper<MetroStationRepoModel, MetroStationModel>() {

    override fun mapTo(model: MetroStationModel): MetroStationRepoModel {
        return MetroStationRepoModel(
            id = model.id,
            name = model.name
        )
    }

    override fun mapFrom(model: MetroStationRepoModel): MetroStationModel {
        return MetroStationModel(
            id = model.id,
            name = model.name
        )
    }
}
