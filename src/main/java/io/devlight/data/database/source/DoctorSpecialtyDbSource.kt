/*
 * Overloads the dictionary id lookup for specialties with an extra query string.
 */
package io.devlight.data.database.source

import io.devlight.data.database.model.dictionary.DoctorSpecialtyDbModel

interface DoctorSpecialtyDbSource : DictionaryDbSource<DoctorSpecialtyDbModel> {
    suspend fun getAllById(id: LongArray, query: String): List<DoctorSpecialtyDbModel>
}
