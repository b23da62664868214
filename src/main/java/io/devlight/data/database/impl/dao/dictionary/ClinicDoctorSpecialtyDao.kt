/*
 * Room DAO over clinic_doctor_specialty. It offers reads by _id, a whole-table read, a filter on
 * clinic_id, a Flow that follows one row, and full-text search through an index joined back on
 * rowid.
 */
package io.devlight.data.database.impl.dao.dictionary

import androidx.room.Dao
import androidx.room.Query
import androidx.room.SkipQueryVerification
import io.devlight.data.database.impl.dao.dictionary.base.DictionaryDao
import io.devlight.data.database.model.dictionary.ClinicDoctorSpecialtyDbModel
import kotlinx.coroutines.flow.Flow

@Dao
interface ClinicDoctorSpecialtyDao : DictionaryDao<ClinicDoctorSpecialtyDbModel> {

    @Query("DELETE FROM clinic_doctor_specialty")
    override fun deleteAll()

    @Query("SELECT * FROM clinic_doctor_specialty WHERE _id = :id LIMIT 1")
    override fun get(id: Long): ClinicDoctorSpecialtyDbModel?

    @Query("SELECT * FROM clinic_doctor_specialty ORDER BY _id LIMIT 1")
    override fun getFirst(): ClinicDoctorSpecialtyDbModel?

    @Query("SELECT * FROM clinic_doctor_specialty")
    override fun getAll(): List<ClinicDoctorSpecialtyDbModel>

    @Query("SELECT * FROM clinic_doctor_specialty WHERE _id IN (:id)")
    override fun getAllById(vararg id: Long): List<ClinicDoctorSpecialtyDbModel>

    /**
     * Filters on clinic_id, not _id, so one clinic id can return several rows. An empty argument
     * list returns nothing.
     */
    @Query("SELECT * FROM clinic_doctor_specialty WHERE clinic_id IN (:id)")
    fun getAllByClinicId(vararg id: Long): List<ClinicDoctorSpecialtyDbModel>

    @Query("SELECT * FROM clinic_doctor_specialty WHERE _id = :id")
    override fun getFlow(id: Long): Flow<ClinicDoctorSpecialtyDbModel?>

    /**
     * A row is returned only when the index's rowid equals the table row's rowid. Room skips
     * compile-time checks here, so a wrong table name fails only at run time.
     */
    @SkipQueryVerification
    @Query(
        "SELECT clinic_doctor_specialty_.* FROM clinic_doctor_specialty_fts_index fts " +
                "JOIN clinic_doctor_specialty clinic_doctor_specialty_ " +
                "ON fts.rowid = clinic_doctor_specialty_.rowid WHERE fts match :query"
    )
    override fun search(query: String): List<ClinicDoctorSpecialtyDbModel>

}
