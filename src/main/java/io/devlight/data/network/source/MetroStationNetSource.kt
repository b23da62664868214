/*
 * Declares one suspend call listing metro station models for a city.
 */
package io.devlight.data.network.source

import io.devlight.data.network.model.MetroStationNetModel

interface MetroStationNetSource {
    suspend fun getMetroStations(cityId: Long): List<MetroStationNetModel>
}
