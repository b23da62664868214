/*
 * Room DAO over doctor_degree, offering reads by _id, a whole-table read, a Flow that follows one
 * row, and full-text search through doctor_degree_fts_index joined back on rowid.
 */
package io.devlight.data.database.impl.dao.dictionary

import androidx.room.Dao
import androidx.room.Query
import androidx.room.SkipQueryVerification
import io.devlight.data.database.impl.dao.dictionary.base.DictionaryDao
import io.devlight.data.database.model.dictionary.DoctorDegreeDbModel
import kotlinx.coroutines.flow.Flow

@Dao
interface DoctorDegreeDao : DictionaryDao<DoctorDegreeDbModel> {

    @Query("DELETE FROM doctor_degree")
    override fun deleteAll()

    /**
     * LIMIT 1 caps the result at one row, and a missing id yields null instead of an exception.
     */
    @Query("SELECT * FROM doctor_degree WHERE _id = :id LIMIT 1")
    override fun get(id: Long): DoctorDegreeDbModel?

    @Query("SELECT * FROM doctor_degree ORDER BY _id LIMIT 1")
    override fun getFirst(): DoctorDegreeDbModel?

    @Query("SELECT * FROM doctor_degree")
    override fun getAll(): List<DoctorDegreeDbModel>

    @Query("SELECT * FROM doctor_degree WHERE _id IN (:id)")
    override fun getAllById(vararg id: Long): List<DoctorDegreeDbModel>

    @Query("SELECT * FROM doctor_degree WHERE _id = :id")
    override fun getFlow(id: Long): Flow<DoctorDegreeDbModel?>

    /**
     * Matches are joined back to doctor_degree by rowid. The SQL is not checked at compile time,
     * and query must be valid MATCH syntax.
     */
    @SkipQueryVerification
    @Query(
        "SELECT doctor_degree_.* FROM doctor_degree_fts_index fts " +
                "JOIN doctor_degree doctor_degree_ " +
                "ON fts.rowid = doctor_degree_.rowid WHERE fts match :query"
    )
    override fun search(query: String): List<DoctorDegreeDbModel>

}
