/*
 * Adds clinic lookups by lists of city ids or clinic ids, each with optional ordering.
 */
package io.devlight.data.database.source

import io.devlight.data.database.model.dictionary.ClinicDbModel

interface ClinicDbSource : DictionaryDbSource<ClinicDbModel> {
    /**
     * sortKey defaults to null and isAscending to true, so callers may pass only the ids.
     */
    suspend fun getAllByCityId(cityId: List<Long>, sortKey: String? = null, isAscending: Boolean = true): List<ClinicDbModel>
    suspend fun getAllById(id: List<Long>, sortKey: String? = null, isAscending: Boolean = true): List<ClinicDbModel>
}
