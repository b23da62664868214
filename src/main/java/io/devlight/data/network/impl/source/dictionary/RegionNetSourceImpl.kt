/*
 * Exposes regions from DictionaryApiService through the DictionaryNetSource contract, with both
 * lookups routed through performRequest from BaseNetSource.
 */
package io.devlight.data.network.impl.source.dictionary

import io.devlight.data.network.impl.service.DictionaryApiService
import io.devlight.data.network.impl.source.base.BaseNetSource
import io.devlight.data.network.model.dictionary.RegionNetModel
import io.devlight.data.network.source.dictionary.base.DictionaryNetSource

class RegionNetSourceImpl(apiService: DictionaryApiService) :
    BaseNetSource<DictionaryApiService>(apiService),
    DictionaryNetSource<RegionNetModel> {

    override suspend fun getAll(): List<RegionNetModel> =
        performRequest { it.getRegions() }

    /**
     * A single region comes from the same endpoint called with the id; only the first match is
     * returned, or null when none came back.
     */
    override suspend fun get(id: Long): RegionNetModel? =
        performRequest { it.getRegions(id).firstOrNull() }
}
