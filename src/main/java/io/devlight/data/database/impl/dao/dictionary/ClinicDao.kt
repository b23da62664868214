/*
 * Room DAO over the clinic table. Besides the shared dictionary reads and full-text search through
 * clinic_fts_index, it filters by _id or by city_id, optionally sorted by _id in either direction.
 * The non-suspend methods block the calling thread until SQLite returns.
 */
package io.devlight.data.database.impl.dao.dictionary

import androidx.room.Dao
import androidx.room.Query
import androidx.room.SkipQueryVerification
import io.devlight.data.database.impl.dao.dictionary.base.DictionaryDao
import io.devlight.data.database.model.dictionary.ClinicDbModel
import kotlinx.coroutines.flow.Flow

@Dao
interface ClinicDao : DictionaryDao<ClinicDbModel> {

    @Query("DELETE FROM clinic")
    override fun deleteAll()

    @Query("SELECT * FROM clinic WHERE _id = :id LIMIT 1")
    override fun get(id: Long): ClinicDbModel?

    @Query("SELECT * FROM clinic ORDER BY _id LIMIT 1")
    override fun getFirst(): ClinicDbModel?

    @Query("SELECT * FROM clinic")
    override fun getAll(): List<ClinicDbModel>

    @Query("SELECT * FROM clinic WHERE _id IN (:id)")
    override fun getAllById(vararg id: Long): List<ClinicDbModel>

    /**
     * Uses the same id filter as getAllById but sorts by _id ascending. getAllByIdDesc below
     * reverses that order.
     */
    @Query("SELECT * FROM clinic WHERE _id IN (:ids) ORDER BY _id ASC")
    fun getAllByIdAsc(vararg ids: Long): List<ClinicDbModel>

    @Query("SELECT * FROM clinic WHERE _id IN (:ids) ORDER BY _id DESC")
    fun getAllByIdDesc(vararg ids: Long): List<ClinicDbModel>

    @Suppress("UnresolvedBinaryColumn")
    @Query("SELECT * FROM clinic WHERE city_id IN (:cityId) ORDER BY _id ASC")
    fun getAllByCityIdAsc(vararg cityId: Long): List<ClinicDbModel>

    @Suppress("UnresolvedBinaryColumn")
    @Query("SELECT * FROM clinic WHERE city_id IN (:cityId) ORDER BY _id DESC")
    fun getAllByCityIdDesc(vararg cityId: Long): List<ClinicDbModel>

    @Query("SELECT * FROM clinic WHERE city_id IN (:cityId)")
    fun getAllByCityId(vararg cityId: Long): List<ClinicDbModel>

    /**
     * Emits the current row, or null when none exists, and emits again whenever Room sees the
     * clinic table change.
     */
    @Query("SELECT * FROM clinic WHERE _id = :id")
    override fun getFlow(id: Long): Flow<ClinicDbModel?>

    @SkipQueryVerification
    @Query(
        "SELECT clinic_.* FROM clinic_fts_index fts " +
                "JOIN clinic clinic_ ON fts.rowid = clinic_.rowid WHERE fts match :query"
    )
    override fun search(query: String): List<ClinicDbModel>

}
