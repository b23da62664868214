/*
 * Fetches laboratories for a city from the network source and converts the network models into
 * repository models through the injected mapper, with no caching or local storage in between.
 */
package io.devlight.data.repository.impl

import io.devlight.data.network.source.LaboratoryNetSource
import io.devlight.data.repository.LaboratoryRepository
import io.devlight.data.repository.impl.mapper.laboratory.LaboratoryRepoModelMapper
import io.devlight.data.repository.model.laboratory.LaboratoryRepoModel

class LaboratoryRepositoryImpl(
    private val laboratoryNetSource: LaboratoryNetSource,
    private val laboratoryMapper: LaboratoryRepoModelMapper
) : LaboratoryRepository {

    override suspend fun loadLaboratories(cityId: Long, query: String?): List<LaboratoryRepoModel> =
        laboratoryMapper.mapNetToRepo(laboratoryNetSource.getLaboratories(cityId, query))

    /**
     * Same fetch-then-map path for a single laboratory; the city id is sent along with the
     * laboratory id.
     */
    override suspend fun loadLaboratory(cityId: Long, laboratoryId: Long): LaboratoryRepoModel =
        laboratoryMapper.mapNetToRepo(laboratoryNetSource.getLaboratory(cityId, laboratoryId))
}
