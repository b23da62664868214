/*
 * Fetches the metro stations of one city from the network source and maps them to repository
 * models.
 */
package io.devlight.data.repository.impl

import io.devlight.data.network.source.MetroStationNetSource
import io.devlight.data.repository.MetroStationRepository
import io.devlight.data.repository.impl.mapper.MetroStationRepoModelMapper
import io.devlight.data.repository.model.MetroStationRepoModel

class MetroStationRepositoryImpl(
    private val metroStationNetSource: MetroStationNetSource,
    private val mapper: MetroStationRepoModelMapper
) : MetroStationRepository {

    /**
     * Each call goes to the network; nothing here caches the stations.
     */
    override suspend fun getMetroStations(cityId: Long): List<MetroStationRepoModel> =
        metroStationNetSource.getMetroStations(
            cityId
        ).let {
            mapper.mapNetToRepo(it)
        }
}
