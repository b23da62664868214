/*
 * Retrieves a city's districts from the network source and maps them into repository models,
 * keeping no state.
 */
package io.devlight.data.repository.impl

import io.devlight.data.network.source.DistrictNetSource
import io.devlight.data.repository.DistrictRepository
import io.devlight.data.repository.impl.mapper.DistrictRepoModelMapper
import io.devlight.data.repository.model.DistrictRepoModel

class DistrictRepositoryImpl(
    private val districtNetSource: DistrictNetSource,
    private val mapper: DistrictRepoModelMapper
) : DistrictRepository {
    override suspend fun getDistricts(cityId: Long): List<DistrictRepoModel> {
        // Any exception from the network call reaches the caller unchanged, since nothing here
        // catches it.
        return mapper.mapNetToRepo(districtNetSource.getDistricts(cityId))
    }
}
