/*
 * Wraps an upstream flow of raw lists so that collectors receive RecentSearchModel lists. Each
 * collect subscribes to upstream once through a RecentSearchMappedCollector, with no buffering or
 * state of its own.
 */
package io.devlight.maintab.doctor.search

import io.devlight.core.platform.mapper.search.RecentSearchModelMapper
import io.devlight.model.recentsearch.RecentSearchModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecentSearchMappedFlow(
    private val upstream: Flow<List<Any>>,
    private val mapper: RecentSearchModelMapper
) : Flow<List<RecentSearchModel>> {
    override suspend fun collect(collector: FlowCollector<List<RecentSearchModel>>) = upstream.collect(
        RecentSearchMappedCollector(collector, mapper)
    )
}
