/*
 * Adds clinic queries by city id or by clinic id on top of the shared dictionary operations, and
 * each picks one of three dao queries: unsorted, ascending or descending.
 */
package io.devlight.data.database.impl.source.dictionary

import io.devlight.data.database.impl.DevlightRoomDatabase
import io.devlight.data.database.impl.dao.dictionary.ClinicDao
import io.devlight.data.database.model.dictionary.ClinicDbModel
import io.devlight.data.database.source.ClinicDbSource

internal class ClinicDbSourceImpl(
    database: DevlightRoomDatabase,
    private val dao: ClinicDao,
) : DictionaryDbSourceImpl<ClinicDbModel>(database, dao), ClinicDbSource {
    /**
     * Only whether sortKey is null matters, and its text is never read. For example, sortKey
     * "name" with isAscending false calls getAllByCityIdDesc, while a null sortKey calls
     * getAllByCityId whatever isAscending is.
     */
    override suspend fun getAllByCityId(
        cityId: List<Long>,
        sortKey: String?,
        isAscending: Boolean,
    ) = when {
        sortKey == null -> {
            dao.getAllByCityId(*cityId.toLongArray())
        }

        isAscending -> {
            dao.getAllByCityIdAsc(*cityId.toLongArray())
        }

        else -> {
            dao.getAllByCityIdDesc(*cityId.toLongArray())
        }
    }

    /**
     * The same three-way choice, keyed on clinic ids, as an overload beside the base LongArray
     * version.
     */
    override suspend fun getAllById(
        id: List<Long>,
        sortKey: String?,
        isAscending: Boolean,
    ) = when {
        sortKey == null -> {
            dao.getAllById(*id.toLongArray())
        }

        isAscending -> {
            dao.getAllByIdAsc(*id.toLongArray())
        }

        else -> {
            dao.getAllByIdDesc(*id.toLongArray())
        }
    }
}
