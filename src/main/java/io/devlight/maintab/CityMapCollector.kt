/*
 * Adapts a CityModel collector so it accepts CityRepoModel values, mapping each value before
 * forwarding it downstream; CityMapFlow creates one for each collection.
 */
package io.devlight.maintab

import io.devlight.core.platform.mapper.dictionary.CityModelMapper
import io.devlight.data.repository.model.dictionary.CityRepoModel
import io.devlight.model.dictionary.city.CityModel
import kotlinx.coroutines.flow.FlowCollector

internal class CityMapCollector(
    private val collector: FlowCollector<CityModel>,
    private val mapper: CityModelMapper
) : FlowCollector<CityRepoModel> {
    override suspend fun emit(value: CityRepoModel) {
        collector.emit(mapper.mapFrom(value))
    }
}
