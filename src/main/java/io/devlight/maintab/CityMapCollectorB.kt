/*
 * Accepts CityRepoModel values for a downstream CityModel collector, converting each through the
 * mapper before emitting it; CityMapFlowB builds one per collect call.
 */
package io.devlight.maintab

import io.devlight.core.platform.mapper.dictionary.CityModelMapper
import io.devlight.data.repository.model.dictionary.CityRepoModel
import io.devlight.model.dictionary.city.CityModel
import kotlinx.coroutines.flow.FlowCollector

internal class CityMapCollectorB(
    private val collector: FlowCollector<CityModel>,
    private val mapper: CityModelMapper
) : FlowCollector<CityRepoModel> {
    override suspend fun emit(value: CityRepoModel) {
        collector.emit(mapper.mapFrom(value))
    }
}
