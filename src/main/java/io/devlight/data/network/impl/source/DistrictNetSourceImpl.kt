/*
 * Fetches the districts of one city from DictionaryApiService inside performRequest, through a
 * base class that is also given a TokenNetSource.
 */
package io.devlight.data.network.impl.source

import io.devlight.data.network.impl.service.DictionaryApiService
import io.devlight.data.network.impl.source.base.TokenBaseNetSource
import io.devlight.data.network.impl.source.token.TokenNetSource
import io.devlight.data.network.model.DistrictNetModel
import io.devlight.data.network.source.DistrictNetSource

internal class DistrictNetSourceImpl(
    apiService: DictionaryApiService, tokenNetSource: TokenNetSource
) : TokenBaseNetSource<DictionaryApiService>(apiService, tokenNetSource), DistrictNetSource {
    /**
     * The call uses the service that performRequest passes in, not a stored field.
     */
    override suspend fun getDistricts(cityId: Long): List<DistrictNetModel> = performRequest { service ->
        service.getDistricts(cityId)
    }
}
