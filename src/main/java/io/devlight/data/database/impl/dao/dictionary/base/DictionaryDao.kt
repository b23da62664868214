/*
 * Shared Room queries over the dictionaries table, generic in the row type so that sub-interfaces
 * can bind DbModel to a concrete entity and inherit the write methods from BaseDao; the interface
 * is not itself marked @Dao.
 */
package io.devlight.data.database.impl.dao.dictionary.base

import androidx.room.Query
import io.devlight.data.database.impl.dao.base.BaseDao
import kotlinx.coroutines.flow.Flow

interface DictionaryDao<DbModel> : BaseDao<DbModel> {
    @Query("DELETE FROM dictionaries")
    fun deleteAll()

    @Query("SELECT * FROM dictionaries")
    fun getAll(): List<DbModel>

    @Query("SELECT * FROM dictionaries WHERE id = :id")
    fun get(id: Long): DbModel?

    @Query("SELECT * FROM dictionaries WHERE id = :id")
    fun getFlow(id: Long): Flow<DbModel?>

    @Query("SELECT * FROM dictionaries LIMIT 1")
    fun getFirst(): DbModel?

    @Query("SELECT * FROM dictionaries WHERE id IN(:id)")
    fun getAllById(vararg id: Long): List<DbModel>

    /**
     * The query string is bound as the whole LIKE pattern, so callers must add wildcards
     * themselves, for example "%aspirin%"; without them only whole titles match.
     */
    @Query("SELECT * FROM dictionaries WHERE title LIKE :query")
    fun search(query: String): List<DbModel>
}
