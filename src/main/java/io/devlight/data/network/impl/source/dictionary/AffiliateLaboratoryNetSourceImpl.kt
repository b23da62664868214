/*
 * Fetches affiliate laboratories from the laboratory API service by running the call through the
 * base class's performRequest, which hands the service to the request lambda as it.
 */
package io.devlight.data.network.impl.source.dictionary

import io.devlight.data.network.impl.service.LaboratoryApiService
import io.devlight.data.network.impl.source.base.BaseNetSource
import io.devlight.data.network.model.dictionary.AffiliateLaboratoryNetModel
import io.devlight.data.network.source.dictionary.AffiliateLaboratoryNetSource

internal class AffiliateLaboratoryNetSourceImpl(
    apiService: LaboratoryApiService
) : BaseNetSource<LaboratoryApiService>(apiService), AffiliateLaboratoryNetSource {

    /**
     * Returns the service's list unchanged, with no filtering or mapping.
     */
    override suspend fun getAll(): List<AffiliateLaboratoryNetModel> = performRequest {
        it.getAffiliateLaboratories()
    }

    override suspend fun get(id: Long): AffiliateLaboratoryNetModel? = null
}
