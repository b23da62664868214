/*
 * Extends the shared dictionary operations for doctor specialties with an id lookup that can also
 * filter by a text query.
 */
package io.devlight.data.database.impl.source.dictionary

import io.devlight.data.database.impl.DevlightRoomDatabase
import io.devlight.data.database.impl.dao.dictionary.DoctorSpecialtyDao
import io.devlight.data.database.model.dictionary.DoctorSpecialtyDbModel
import io.devlight.data.database.source.DoctorSpecialtyDbSource

internal class DoctorSpecialtyDbSourceImpl(
    database: DevlightRoomDatabase,
    private val dao: DoctorSpecialtyDao,
) : DictionaryDbSourceImpl<DoctorSpecialtyDbModel>(database, dao), DoctorSpecialtyDbSource {

    /**
     * An empty query reuses the plain id lookup. Otherwise ids [1, 2] with "card" reach
     * getAllByIdAndQuery as "%card%", passed by name after the spread ids.
     */
    override suspend fun getAllById(id: LongArray, query: String): List<DoctorSpecialtyDbModel> {
        return if (query.isEmpty()) dao.getAllById(*id) else dao.getAllByIdAndQuery(*id, query = "%$query%")
    }
}
