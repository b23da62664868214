/*
 * Suspend lookups of a city's laboratories, optionally with a query, or of one laboratory that may
 * be absent.
 */
package io.devlight.data.repository

import io.devlight.data.repository.model.laboratory.LaboratoryRepoModel

interface LaboratoryRepository {
    suspend fun loadLaboratories(cityId: Long, query: String? = null): List<LaboratoryRepoModel>

    suspend fun loadLaboratory(cityId: Long, laboratoryId: Long): LaboratoryRepoModel?
}
