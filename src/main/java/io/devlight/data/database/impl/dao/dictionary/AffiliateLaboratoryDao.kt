/*
 * Room DAO over the affiliate_laboratory table, giving lookups by _id, the whole table, a region
 * and laboratory filter, a Flow that follows one row, and full-text search through a separate
 * index joined back on rowid. The non-suspend methods run their SQL synchronously on the caller's
 * thread, so callers keep them off the main thread, which Room rejects by default.
 */
package io.devlight.data.database.impl.dao.dictionary

import androidx.room.Dao
import androidx.room.Query
import androidx.room.SkipQueryVerification
import io.devlight.data.database.impl.dao.dictionary.base.DictionaryDao
import io.devlight.data.database.model.dictionary.AffiliateLaboratoryDbModel
import kotlinx.coroutines.flow.Flow

@Dao
interface AffiliateLaboratoryDao : DictionaryDao<AffiliateLaboratoryDbModel> {

    @Query("DELETE FROM affiliate_laboratory")
    override fun deleteAll()

    @Query("SELECT * FROM affiliate_laboratory WHERE _id = :id LIMIT 1")
    override fun get(id: Long): AffiliateLaboratoryDbModel?

    @Query("SELECT * FROM affiliate_laboratory ORDER BY _id LIMIT 1")
    override fun getFirst(): AffiliateLaboratoryDbModel?

    @Query("SELECT * FROM affiliate_laboratory")
    override fun getAll(): List<AffiliateLaboratoryDbModel>

    @Query("SELECT * FROM affiliate_laboratory WHERE _id IN (:id)")
    override fun getAllById(vararg id: Long): List<AffiliateLaboratoryDbModel>

    /**
     * Compares region_id with cityId and laboratory_id with every id in brandIds. An empty
     * brandIds array returns an empty list.
     */
    @Query("SELECT * FROM affiliate_laboratory WHERE region_id = :cityId AND laboratory_id IN (:brandIds)")
    fun getAll(cityId: Long, brandIds: LongArray): List<AffiliateLaboratoryDbModel>

    @Query("SELECT * FROM affiliate_laboratory WHERE _id = :id")
    override fun getFlow(id: Long): Flow<AffiliateLaboratoryDbModel?>

    /**
     * The index is named as a whole on the left of MATCH, so query is searched across all of its
     * columns. Callers must pass valid MATCH syntax.
     */
    @SkipQueryVerification
    @Query(
        "SELECT al.* FROM affiliate_laboratory_fts_index fts JOIN affiliate_laboratory al " +
                "ON fts.rowid = al.rowid WHERE fts match :query"
    )
    override fun search(query: String): List<AffiliateLaboratoryDbModel>

}
