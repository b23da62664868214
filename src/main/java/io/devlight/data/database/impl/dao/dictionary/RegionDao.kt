/*
 * Room DAO over the region table, offering reads by _id, a whole-table read, a Flow that follows
 * one row, and full-text search through region_fts_index joined back on rowid.
 */
package io.devlight.data.database.impl.dao.dictionary

import androidx.room.Dao
import androidx.room.Query
import androidx.room.SkipQueryVerification
import io.devlight.data.database.impl.dao.dictionary.base.DictionaryDao
import io.devlight.data.database.model.dictionary.RegionDbModel
import kotlinx.coroutines.flow.Flow

@Dao
interface RegionDao : DictionaryDao<RegionDbModel> {

    @Query("DELETE FROM region")
    override fun deleteAll()

    @Query("SELECT * FROM region WHERE _id = :id LIMIT 1")
    override fun get(id: Long): RegionDbModel?

    @Query("SELECT * FROM region ORDER BY _id LIMIT 1")
    override fun getFirst(): RegionDbModel?

    @Query("SELECT * FROM region")
    override fun getAll(): List<RegionDbModel>

    @Query("SELECT * FROM region WHERE _id IN (:id)")
    override fun getAllById(vararg id: Long): List<RegionDbModel>

    @Query("SELECT * FROM region WHERE _id = :id")
    override fun getFlow(id: Long): Flow<RegionDbModel?>

    /**
     * Room skips compile-time verification of this SQL. A row comes back only when its rowid
     * equals the index rowid, and query must be valid MATCH syntax.
     */
    @SkipQueryVerification
    @Query(
        "SELECT region_.* FROM region_fts_index fts " +
                "JOIN region region_ ON fts.rowid = region_.rowid WHERE fts match :query"
    )
    override fun search(query: String): List<RegionDbModel>

}
