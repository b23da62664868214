/*
 * Presents a CityRepoModel source as a CityModel flow; each collection runs the source and maps
 * items one by one as they arrive.
 */
package io.devlight.maintab

import io.devlight.core.platform.mapper.dictionary.CityModelMapper
import io.devlight.data.repository.model.dictionary.CityRepoModel
import io.devlight.model.dictionary.city.CityModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CityMapFlowB(
    private val source: Flow<CityRepoModel>,
    private val mapper: CityModelMapper
) : Flow<CityModel> {
    override suspend fun collect(collector: FlowCollector<CityModel>) {
        // Builds a new CityMapCollectorB around the downstream collector on every collect.
        source.collect(CityMapCollectorB(collector, mapper))
    }
}
