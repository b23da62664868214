/*
 * Declares one suspend call listing district models for a city.
 */
package io.devlight.data.network.source

import io.devlight.data.network.model.DistrictNetModel

interface DistrictNetSource {
    suspend fun getDistricts(cityId: Long): List<DistrictNetModel>
}
