/*
 * Supplies support entries from DictionaryApiService as a DictionaryNetSource, running both the
 * full list and the lookup by id through the inherited performRequest.
 */
package io.devlight.data.network.impl.source.dictionary

import io.devlight.data.network.impl.service.DictionaryApiService
import io.devlight.data.network.impl.source.base.BaseNetSource
import io.devlight.data.network.model.dictionary.SupportNetModel
import io.devlight.data.network.source.dictionary.base.DictionaryNetSource

class SupportNetSourceImpl(apiService: DictionaryApiService) :
    BaseNetSource<DictionaryApiService>(apiService),
    DictionaryNetSource<SupportNetModel> {

    override suspend fun getAll(): List<SupportNetModel> = performRequest {
        it.getSupportList()
    }

    /**
     * Calls getSupportList with the id and takes the first result, giving null if the returned
     * list is empty.
     */
    override suspend fun get(id: Long): SupportNetModel? = performRequest {
        it.getSupportList(id).firstOrNull()
    }
}
