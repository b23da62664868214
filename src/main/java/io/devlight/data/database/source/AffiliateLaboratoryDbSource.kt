/*
 * Adds a lookup filtered by one city id and a set of brand ids to the affiliate laboratory
 * dictionary source.
 */
package io.devlight.data.database.source

import io.devlight.data.database.model.dictionary.AffiliateLaboratoryDbModel

interface AffiliateLaboratoryDbSource : DictionaryDbSource<AffiliateLaboratoryDbModel> {
    suspend fun getAll(cityId: Long, brandIds: LongArray): List<AffiliateLaboratoryDbModel>
}
