/*
 * Room DAO over pharmacy_order_cancel_reason. It adds to the shared dictionary reads and full-text
 * search an observe method that streams the whole table. The non-suspend methods block the calling
 * thread, while the Flow-returning methods requery each time the table changes.
 */
package io.devlight.data.database.impl.dao.dictionary

import androidx.room.Dao
import androidx.room.Query
import androidx.room.SkipQueryVerification
import io.devlight.data.database.impl.dao.dictionary.base.DictionaryDao
import io.devlight.data.database.model.dictionary.PharmacyOrderCancelReasonDbModel
import kotlinx.coroutines.flow.Flow

@Dao
interface PharmacyOrderCancelReasonDao : DictionaryDao<PharmacyOrderCancelReasonDbModel> {

    @Query("DELETE FROM pharmacy_order_cancel_reason")
    override fun deleteAll()

    @Query("SELECT * FROM pharmacy_order_cancel_reason WHERE _id = :id LIMIT 1")
    override fun get(id: Long): PharmacyOrderCancelReasonDbModel?

    @Query("SELECT * FROM pharmacy_order_cancel_reason ORDER BY _id LIMIT 1")
    override fun getFirst(): PharmacyOrderCancelReasonDbModel?

    @Query("SELECT * FROM pharmacy_order_cancel_reason")
    override fun getAll(): List<PharmacyOrderCancelReasonDbModel>

    /**
     * Emits the full table in no guaranteed order and emits the whole list again after any write
     * to pharmacy_order_cancel_reason, unlike getAll, which reads once.
     */
    @Query("SELECT * FROM pharmacy_order_cancel_reason")
    fun observe(): Flow<List<PharmacyOrderCancelReasonDbModel>>

    @Query("SELECT * FROM pharmacy_order_cancel_reason WHERE _id IN (:id)")
    override fun getAllById(vararg id: Long): List<PharmacyOrderCancelReasonDbModel>

    @Query("SELECT * FROM pharmacy_order_cancel_reason WHERE _id = :id")
    override fun getFlow(id: Long): Flow<PharmacyOrderCancelReasonDbModel?>

    /**
     * Hits from the index are joined back by rowid. The index name on the left of MATCH searches
     * every index column, and a malformed query string throws.
     */
    @SkipQueryVerification
    @Query(
        "SELECT pharmacy_order_cancel_reason_.* FROM pharmacy_order_cancel_reason_fts_index fts " +
                "JOIN pharmacy_order_cancel_reason pharmacy_order_cancel_reason_ " +
                "ON fts.rowid = pharmacy_order_cancel_reason_.rowid WHERE fts match :query"
    )
    override fun search(query: String): List<PharmacyOrderCancelReasonDbModel>

}
