/*
 * Adapts a collector of mapped recent searches so it can take raw lists from upstream, converting
 * each element with the mapper before passing the whole list on.
 */
package io.devlight.maintab.doctor.search

import io.devlight.core.platform.mapper.search.RecentSearchModelMapper
import io.devlight.data.repository.model.recentsearch.RecentSearchRepoModel
import io.devlight.model.recentsearch.RecentSearchModel
import kotlinx.coroutines.flow.FlowCollector

class RecentSearchMappedCollector(
    private val downstream: FlowCollector<List<RecentSearchModel>>,
    private val mapper: RecentSearchModelMapper
) : FlowCollector<List<Any>> {

    override suspend fun emit(value: List<Any>) {
        downstream.emit(value.map { mapper.mapFrom(it as RecentSearchRepoModel) })
    }
}
