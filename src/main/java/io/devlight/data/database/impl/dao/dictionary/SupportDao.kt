/*
 * Room DAO over the support table, offering reads by _id, a whole-table read, a Flow that follows
 * one row, and full-text search through support_fts_index joined back on rowid.
 */
package io.devlight.data.database.impl.dao.dictionary

import androidx.room.Dao
import androidx.room.Query
import androidx.room.SkipQueryVerification
import io.devlight.data.database.impl.dao.dictionary.base.DictionaryDao
import io.devlight.data.database.model.dictionary.SupportDbModel
import kotlinx.coroutines.flow.Flow

@Dao
interface SupportDao : DictionaryDao<SupportDbModel> {

    @Query("DELETE FROM support")
    override fun deleteAll()

    @Query("SELECT * FROM support WHERE _id = :id LIMIT 1")
    override fun get(id: Long): SupportDbModel?

    @Query("SELECT * FROM support ORDER BY _id LIMIT 1")
    override fun getFirst(): SupportDbModel?

    @Query("SELECT * FROM support")
    override fun getAll(): List<SupportDbModel>

    @Query("SELECT * FROM support WHERE _id IN (:id)")
    override fun getAllById(vararg id: Long): List<SupportDbModel>

    /**
     * Emits the current row, or null when no row has this _id, and emits again each time Room sees
     * the support table change.
     */
    @Query("SELECT * FROM support WHERE _id = :id")
    override fun getFlow(id: Long): Flow<SupportDbModel?>

    @SkipQueryVerification
    @Query(
        "SELECT support_.* FROM support_fts_index fts " +
                "JOIN support support_ ON fts.rowid = support_.rowid WHERE fts match :query"
    )
    override fun search(query: String): List<SupportDbModel>

}
