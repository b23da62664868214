/*
 * Suspends while the repository fetches districts for the city id, then maps them into
 * DistrictModel values.
 */
package io.devlight.maintab.doctor

import io.devlight.model.DistrictModel

internal suspend fun DoctorViewModel.loadCityDistricts(cityId: Long): List<DistrictModel> {
    return districtModelMapper.mapFrom(districtRepository.getDistricts(cityId))
}
