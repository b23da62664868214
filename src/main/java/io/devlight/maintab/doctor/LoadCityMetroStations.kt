/*
 * Suspends while the repository fetches metro stations for the city id, then maps them into
 * MetroStationModel values.
 */
package io.devlight.maintab.doctor

import io.devlight.model.MetroStationModel

internal suspend fun DoctorViewModel.loadCityMetroStations(cityId: Long): List<MetroStationModel> {
    return metroStationModelMapper.mapFrom(metroStationRepository.getMetroStations(cityId))
}
