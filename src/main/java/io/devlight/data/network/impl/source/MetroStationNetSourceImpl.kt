/*
 * Supplies the metro stations of a city by passing the city id to DictionaryApiService inside
 * performRequest from TokenBaseNetSource, which receives the token source at construction.
 */
package io.devlight.data.network.impl.source

import io.devlight.data.network.impl.service.DictionaryApiService
import io.devlight.data.network.impl.source.base.TokenBaseNetSource
import io.devlight.data.network.impl.source.token.TokenNetSource
import io.devlight.data.network.model.MetroStationNetModel
import io.devlight.data.network.source.MetroStationNetSource

internal class MetroStationNetSourceImpl (
    apiService: DictionaryApiService,
    tokenNetSource: TokenNetSource,
) : TokenBaseNetSource<DictionaryApiService>(
    apiService = apiService,
    tokenSource = tokenNetSource,
), MetroStationNetSource {

    override suspend fun getMetroStations(cityId: Long): List<MetroStationNetModel> = performRequest {
        // The service's list is returned as is, with no filtering or mapping here.
        it.getMetroStations(cityId = cityId)
    }
}
