/*
 * Adds specialty queries to the dictionary contract: a local search limited to one city, a lookup
 * of several ids at once, and a listing by city id.
 */
package io.devlight.data.repository.dictionary

import io.devlight.data.repository.model.dictionary.DoctorSpecialtyRepoModel

interface DoctorSpecialtyRepository : DictionaryRepository<DoctorSpecialtyRepoModel> {
    suspend fun localSearch(query: String, cityId: Long): List<DoctorSpecialtyRepoModel>

    suspend fun getAllById(ids: List<Long>): List<DoctorSpecialtyRepoModel>
    suspend fun getAllByCityId(id: Long) : List<DoctorSpecialtyRepoModel>
}
