/*
 * Backs the affiliate laboratory source with the shared dictionary operations from
 * DictionaryDbSourceImpl, and adds one lookup that passes a city id and a brand id array straight
 * to its own dao.
 */
package io.devlight.data.database.impl.source.dictionary

import io.devlight.data.database.impl.DevlightRoomDatabase
import io.devlight.data.database.impl.dao.dictionary.AffiliateLaboratoryDao
import io.devlight.data.database.model.dictionary.AffiliateLaboratoryDbModel
import io.devlight.data.database.source.AffiliateLaboratoryDbSource

internal class AffiliateLaboratoryDbSourceImpl(
    database: DevlightRoomDatabase,
    private val dao: AffiliateLaboratoryDao
) : DictionaryDbSourceImpl<AffiliateLaboratoryDbModel>(database, dao),
    AffiliateLaboratoryDbSource {

    /**
     * The brand ids reach the dao as one LongArray argument, not spread into varargs as the
     * sibling sources do.
     */
    override suspend fun getAll(
        cityId: Long,
        brandIds: LongArray
    ): List<AffiliateLaboratoryDbModel> {
        return dao.getAll(cityId, brandIds)
    }
}
