/*
 * Room DAO over laboratory_appointment_cancel_reason. It adds to the shared dictionary reads and
 * full-text search an observe method that streams the whole table. The plain methods block the
 * calling thread, while the Flow-returning methods rerun their query whenever Room reports a write
 * to the table.
 */
package io.devlight.data.database.impl.dao.dictionary

import androidx.room.Dao
import androidx.room.Query
import androidx.room.SkipQueryVerification
import io.devlight.data.database.impl.dao.dictionary.base.DictionaryDao
import io.devlight.data.database.model.dictionary.LaboratoryAppointmentCancelReasonDbModel
import kotlinx.coroutines.flow.Flow

@Dao
interface LaboratoryAppointmentCancelReasonDao :
    DictionaryDao<LaboratoryAppointmentCancelReasonDbModel> {

    @Query("DELETE FROM laboratory_appointment_cancel_reason")
    override fun deleteAll()

    @Query("SELECT * FROM laboratory_appointment_cancel_reason WHERE _id = :id LIMIT 1")
    override fun get(id: Long): LaboratoryAppointmentCancelReasonDbModel?

    @Query("SELECT * FROM laboratory_appointment_cancel_reason ORDER BY _id LIMIT 1")
    override fun getFirst(): LaboratoryAppointmentCancelReasonDbModel?

    @Query("SELECT * FROM laboratory_appointment_cancel_reason")
    override fun getAll(): List<LaboratoryAppointmentCancelReasonDbModel>

    /**
     * Streams every row in no guaranteed order and emits a fresh list after each insert, replace
     * or delete on the table. getAll reads only once.
     */
    @Query("SELECT * FROM laboratory_appointment_cancel_reason")
    fun observe(): Flow<List<LaboratoryAppointmentCancelReasonDbModel>>

    @Query("SELECT * FROM laboratory_appointment_cancel_reason WHERE _id IN (:id)")
    override fun getAllById(vararg id: Long): List<LaboratoryAppointmentCancelReasonDbModel>

    @Query("SELECT * FROM laboratory_appointment_cancel_reason WHERE _id = :id")
    override fun getFlow(id: Long): Flow<LaboratoryAppointmentCancelReasonDbModel?>

    /**
     * The index name on the left of MATCH searches all of its columns, and hits are joined back by
     * rowid. Malformed MATCH syntax in query makes SQLite throw.
     */
    @SkipQueryVerification
    @Query(
        "SELECT lacir.* FROM laboratory_appointment_cancel_reason_fts_index fts " +
                "JOIN laboratory_appointment_cancel_reason lacir " +
                "ON fts.rowid = lacir.rowid WHERE fts match :query"
    )
    override fun search(query: String): List<LaboratoryAppointmentCancelReasonDbModel>

}
