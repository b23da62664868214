/*
 * Fetches the districts that belong to the given city.
 */
package io.devlight.data.repository

import io.devlight.data.repository.model.DistrictRepoModel

interface DistrictRepository {

    suspend fun getDistricts(cityId: Long): List<DistrictRepoModel>
}
