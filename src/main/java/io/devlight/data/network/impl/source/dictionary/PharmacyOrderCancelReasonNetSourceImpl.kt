/*
 * Serves pharmacy order cancel reasons from DictionaryApiService as a DictionaryNetSource,
 * wrapping each call in the inherited performRequest, which hands the service to the block as it.
 */
package io.devlight.data.network.impl.source.dictionary

import io.devlight.data.network.impl.service.DictionaryApiService
import io.devlight.data.network.impl.source.base.BaseNetSource
import io.devlight.data.network.model.dictionary.PharmacyOrderCancelReasonNetModel
import io.devlight.data.network.source.dictionary.base.DictionaryNetSource

class PharmacyOrderCancelReasonNetSourceImpl(apiService: DictionaryApiService) :
    BaseNetSource<DictionaryApiService>(apiService),
    DictionaryNetSource<PharmacyOrderCancelReasonNetModel> {

    /**
     * Reuses the list endpoint with the id as a filter and keeps its first element, so an empty
     * response gives null.
     */
    override suspend fun get(id: Long): PharmacyOrderCancelReasonNetModel? = performRequest {
        it.getPharmacyOrderCancelReasons(id).firstOrNull()
    }

    override suspend fun getAll(): List<PharmacyOrderCancelReasonNetModel> = performRequest {
        it.getPharmacyOrderCancelReasons()
    }

}
