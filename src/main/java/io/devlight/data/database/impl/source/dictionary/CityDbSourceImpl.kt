/*
 * Gives the city dictionary the shared base operations but overrides search with its own version.
 */
package io.devlight.data.database.impl.source.dictionary

import io.devlight.data.database.impl.DevlightRoomDatabase
import io.devlight.data.database.impl.dao.dictionary.CityDao
import io.devlight.data.database.model.dictionary.CityDbModel
import io.devlight.data.database.source.CityDbSource

internal class CityDbSourceImpl(
    database: DevlightRoomDatabase,
    private val dao: CityDao,
) : DictionaryDbSourceImpl<CityDbModel>(database, dao), CityDbSource {
    /**
     * Unlike the base search, an empty query does not fall back to getAll; it reaches the dao as
     * "%%".
     */
    override suspend fun search(query: String): List<CityDbModel> =
        dao.search("%$query%")
}
