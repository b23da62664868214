/*
 * Extends the shared dictionary contract with two lookups of affiliate laboratories in one city,
 * filtered either by several brand ids or by a single brand id.
 */
package io.devlight.data.repository.dictionary

import io.devlight.data.repository.model.dictionary.AffiliateLaboratoryRepoModel

interface AffiliateLaboratoryRepository : DictionaryRepository<AffiliateLaboratoryRepoModel> {

    suspend fun getAll(cityId: Long, brandIds: LongArray): List<AffiliateLaboratoryRepoModel>

    suspend fun getAll(cityId: Long, brandId: Long): List<AffiliateLaboratoryRepoModel>
}
