/*
 * Implements the shared read, insert, replace and search operations that CityDbSourceImpl,
 * ClinicDbSourceImpl and similar sources extend. Each operation is delegated to a DictionaryDao,
 * and the database is used only to wrap replaceAll in a transaction.
 */
package io.devlight.data.database.impl.source.dictionary

import io.devlight.data.database.impl.DevlightRoomDatabase
import io.devlight.data.database.impl.dao.dictionary.base.DictionaryDao
import io.devlight.data.database.source.DictionaryDbSource
import androidx.room.withTransaction
import kotlinx.coroutines.flow.Flow

internal open class DictionaryDbSourceImpl<DbModel : Any>(
    protected val database: DevlightRoomDatabase,
    private val dao: DictionaryDao<DbModel>,
) : DictionaryDbSource<DbModel> {

    /**
     * Reads a single row via getFirst, and a null result means the table has no rows.
     */
    override suspend fun isEmpty() = dao.getFirst() == null

    override suspend fun get(id: Long): DbModel? = dao.get(id)
    override fun getFlow(id: Long): Flow<DbModel?> = dao.getFlow(id)

    override suspend fun getAllById(id: LongArray): List<DbModel> = dao.getAllById(*id)

    override suspend fun getAll(): List<DbModel> = dao.getAll()

    override suspend fun insert(model: DbModel) {
        dao.insert(model)
    }

    override suspend fun insert(models: List<DbModel>) {
        dao.insert(models)
    }

    override suspend fun replaceAll(models: List<DbModel>) {
        // Running the delete and the insert in one Room transaction means a failing insert rolls
        // back the delete, and no reader sees the table empty in between.
        database.withTransaction {
            dao.deleteAll()
            dao.insert(models)
        }
    }

    override suspend fun search(query: String): List<DbModel> {
        // An empty query returns every row; otherwise "ab" is passed as "%ab%".
        return if (query.isEmpty()) dao.getAll() else dao.search("%$query%")
    }
}
