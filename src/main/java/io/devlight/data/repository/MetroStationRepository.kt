/*
 * Declares a suspend lookup of metro stations for one city.
 */
package io.devlight.data.repository

import io.devlight.data.repository.model.MetroStationRepoModel

interface MetroStationRepository {
    suspend fun getMetroStations(cityId: Long): List<MetroStationRepoModel>
}
