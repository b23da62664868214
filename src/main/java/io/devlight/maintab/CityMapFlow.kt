/*
 * Exposes a CityRepoModel flow as a CityModel flow, mapping nothing until collected and then
 * converting each source item in source order.
 */
package io.devlight.maintab

import io.devlight.core.platform.mapper.dictionary.CityModelMapper
import io.devlight.data.repository.model.dictionary.CityRepoModel
import io.devlight.model.dictionary.city.CityModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CityMapFlow(
    private val source: Flow<CityRepoModel>,
    private val mapper: CityModelMapper
) : Flow<CityModel> {
    override suspend fun collect(collector: FlowCollector<CityModel>) {
        // A fresh stateless adapter per collection keeps repeated collections separate.
        source.collect(CityMapCollector(collector, mapper))
    }
}
