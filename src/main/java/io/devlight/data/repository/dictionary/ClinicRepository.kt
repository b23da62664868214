/*
 * Adds two clinic queries: a listing filtered by city and clinic ids and sorted by a key, where
 * every argument has a default, and a remote search narrowed by optional region and city.
 */
package io.devlight.data.repository.dictionary

import io.devlight.data.repository.model.dictionary.ClinicRepoModel

interface ClinicRepository : DictionaryRepository<ClinicRepoModel> {
    suspend fun getAllBy(
        cityIds: List<Long>? = null,
        clinicIds: List<Long>? = null,
        sortKey: String? = null,
        isAscending : Boolean = true
    ): List<ClinicRepoModel>

    suspend fun remoteSearch(query: String, regionId: Long?, cityId: Long?): List<ClinicRepoModel>
}
