/*
 * Room DAO over doctor_employment_type, offering reads by _id, a whole-table read, a Flow that
 * follows one row, and full-text search through doctor_employment_type_fts_index joined back on
 * rowid.
 */
package io.devlight.data.database.impl.dao.dictionary

import androidx.room.Dao
import androidx.room.Query
import androidx.room.SkipQueryVerification
import io.devlight.data.database.impl.dao.dictionary.base.DictionaryDao
import io.devlight.data.database.model.dictionary.DoctorEmploymentTypeDbModel
import kotlinx.coroutines.flow.Flow

@Dao
interface DoctorEmploymentTypeDao : DictionaryDao<DoctorEmploymentTypeDbModel> {

    @Query("DELETE FROM doctor_employment_type")
    override fun deleteAll()

    @Query("SELECT * FROM doctor_employment_type WHERE _id = :id LIMIT 1")
    override fun get(id: Long): DoctorEmploymentTypeDbModel?

    @Query("SELECT * FROM doctor_employment_type ORDER BY _id LIMIT 1")
    override fun getFirst(): DoctorEmploymentTypeDbModel?

    @Query("SELECT * FROM doctor_employment_type")
    override fun getAll(): List<DoctorEmploymentTypeDbModel>

    /**
     * The vararg expands into one placeholder per id, so a call is bounded by SQLite's limit on
     * bound parameters. Absent ids are skipped.
     */
    @Query("SELECT * FROM doctor_employment_type WHERE _id IN (:id)")
    override fun getAllById(vararg id: Long): List<DoctorEmploymentTypeDbModel>

    @Query("SELECT * FROM doctor_employment_type WHERE _id = :id")
    override fun getFlow(id: Long): Flow<DoctorEmploymentTypeDbModel?>

    /**
     * A row is returned only where the index rowid equals the table rowid. Room skips compile-time
     * verification, so a wrong index name fails only at run time.
     */
    @SkipQueryVerification
    @Query(
        "SELECT doctor_employment_type_.* FROM doctor_employment_type_fts_index fts " +
                "JOIN doctor_employment_type doctor_employment_type_ " +
                "ON fts.rowid = doctor_employment_type_.rowid WHERE fts match :query"
    )
    override fun search(query: String): List<DoctorEmploymentTypeDbModel>

}
