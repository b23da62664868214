/*
 * Converts cities between the repository and domain layers in both directions by copying id and
 * name, so a round trip carries the same two values.
 */
package io.devlight.core.platform.mapper.dictionary

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.dictionary.CityRepoModel
import io.devlight.model.dictionary.city.CityModel

class CityModelMapper : BaseMapper<CityRepoModel, CityModel>() {
    override fun mapTo(model: CityModel): CityRepoModel = CityRepoModel(
        model.id,
        model.name
    )

    override fun mapFrom(model: CityRepoModel): CityModel = CityModel(
        model.id,
        model.name
    )
}
