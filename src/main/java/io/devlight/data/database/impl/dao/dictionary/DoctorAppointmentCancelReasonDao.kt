/*
 * Room DAO over doctor_appointment_cancel_reason. It adds to the shared dictionary reads and
 * full-text search an observe method that streams the whole table. The plain methods run
 * synchronously, while the Flow-returning methods query when collected and again after each
 * change.
 */
package io.devlight.data.database.impl.dao.dictionary

import androidx.room.Dao
import androidx.room.Query
import androidx.room.SkipQueryVerification
import io.devlight.data.database.impl.dao.dictionary.base.DictionaryDao
import io.devlight.data.database.model.dictionary.DoctorAppointmentCancelReasonDbModel
import kotlinx.coroutines.flow.Flow

@Dao
interface DoctorAppointmentCancelReasonDao : DictionaryDao<DoctorAppointmentCancelReasonDbModel> {

    @Query("DELETE FROM doctor_appointment_cancel_reason")
    override fun deleteAll()

    @Query("SELECT * FROM doctor_appointment_cancel_reason WHERE _id = :id LIMIT 1")
    override fun get(id: Long): DoctorAppointmentCancelReasonDbModel?

    @Query("SELECT * FROM doctor_appointment_cancel_reason ORDER BY _id LIMIT 1")
    override fun getFirst(): DoctorAppointmentCancelReasonDbModel?

    @Query("SELECT * FROM doctor_appointment_cancel_reason")
    override fun getAll(): List<DoctorAppointmentCancelReasonDbModel>

    /**
     * Emits the full table in no guaranteed order and emits the whole list again after any write
     * to the table. getAll, by contrast, reads only once.
     */
    @Query("SELECT * FROM doctor_appointment_cancel_reason")
    fun observe(): Flow<List<DoctorAppointmentCancelReasonDbModel>>

    @Query("SELECT * FROM doctor_appointment_cancel_reason WHERE _id IN (:id)")
    override fun getAllById(vararg id: Long): List<DoctorAppointmentCancelReasonDbModel>

    @Query("SELECT * FROM doctor_appointment_cancel_reason WHERE _id = :id")
    override fun getFlow(id: Long): Flow<DoctorAppointmentCancelReasonDbModel?>

    /**
     * Rows come back only where the index rowid equals the table rowid. Callers must pass valid
     * MATCH syntax, because SQLite rejects a malformed full-text query with an exception.
     */
    @SkipQueryVerification
    @Query(
        "SELECT daci.* FROM doctor_appointment_cancel_reason_fts_index fts " +
                "JOIN doctor_appointment_cancel_reason daci " +
                "ON fts.rowid = daci.rowid WHERE fts match :query"
    )
    override fun search(query: String): List<DoctorAppointmentCancelReasonDbModel>

}
