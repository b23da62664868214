/*
 * Fetches laboratories for a city, either a list narrowed by an optional query or a single one by
 * id, by passing each call to the laboratory API service through performRequest from the
 * token-aware base class.
 */
package io.devlight.data.network.impl.source

import io.devlight.data.network.impl.service.LaboratoryApiService
import io.devlight.data.network.impl.source.base.TokenBaseNetSource
import io.devlight.data.network.impl.source.token.TokenNetSource
import io.devlight.data.network.model.laboratory.LaboratoryNetModel
import io.devlight.data.network.source.LaboratoryNetSource

internal class LaboratoryNetSourceImpl(
    apiService: LaboratoryApiService,
    tokenNetSource: TokenNetSource
) : TokenBaseNetSource<LaboratoryApiService>(apiService, tokenNetSource), LaboratoryNetSource {

    /**
     * The query may be null and is forwarded unchanged to the service.
     */
    override suspend fun getLaboratories(cityId: Long, query: String?): List<LaboratoryNetModel> =
        performRequest { getLaboratories(cityId, query) }


    override suspend fun getLaboratory(cityId: Long, laboratoryId: Long): LaboratoryNetModel =
        performRequest {
            getLaboratory(laboratoryId, cityId)
        }
}
