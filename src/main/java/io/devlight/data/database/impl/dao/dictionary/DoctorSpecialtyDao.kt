package io.devlight.data.database.impl.dao.dictionary

import androidx.room.Dao
import androidx.room.Query
import androidx.room.SkipQueryVerification
import io.devlight.data.database.impl.dao.dictionary.base.DictionaryDao
import io.devlight.data.database.model.dictionary.DoctorSpecialtyDbModel
import kotlinx.coroutines.flow.Flow

@Dao
interface DoctorSpecialtyDao : DictionaryDao<DoctorSpecialtyDbModel> {

    @Query("DELETE FROM doctor_specialty")
    override fun deleteAll()

    @Query("SELECT * FROM doctor_specialty WHERE _id = :id LIMIT 1")
    override fun get(id: Long): DoctorSpecialtyDbModel?

    @Query("SELECT * FROM doctor_specialty ORDER BY _id LIMIT 1")
    override fun getFirst(): DoctorSpecialtyDbModel?

    @Query("SELECT * FROM doctor_specialty")
    override fun getAll(): List<DoctorSpecialtyDbModel>

    @Query("SELECT * FROM doctor_specialty WHERE _id IN (:id)")
    override fun getAllById(vararg id: Long): List<DoctorSpecialtyDbModel>

    /**
     * id holds specialty ids, as in getAllById. DISTINCT collapses the repeats of a specialty that
     * several clinics offer. The name is matched as a substring anywhere, and SQLite LIKE ignores
     * case only for ASCII letters. Any % or _ inside query act as LIKE wildcards.
     */
    @SkipQueryVerification
    @Query(
        "SELECT DISTINCT doctor_specialty_.* FROM doctor_specialty_fts_index fts JOIN" +
                " doctor_specialty doctor_specialty_ JOIN clinic_doctor_specialty cds " +
                "ON (fts.rowid = doctor_specialty_.rowid AND cds._id = doctor_specialty_._id AND cds._id IN (:id) AND doctor_specialty_.name LIKE '%' || :query || '%')"
    )
    fun getAllByIdAndQuery(
        vararg id: Long,
        query: String,
    ): List<DoctorSpecialtyDbModel>

    @Query("SELECT * FROM doctor_specialty WHERE _id = :id")
    override fun getFlow(id: Long): Flow<DoctorSpecialtyDbModel?>

    /**
     * GROUP BY _id keeps one row per specialty if the join yields several.
     */
    @SkipQueryVerification
    @Query(
        "SELECT doctor_specialty_.* FROM doctor_specialty_fts_index fts " +
                "JOIN doctor_specialty doctor_specialty_ " +
                "ON fts.rowid = doctor_specialty_.rowid " +
                "WHERE fts match :query GROUP BY doctor_specialty_._id"
    )
    override fun search(query: String): List<DoctorSpecialtyDbModel>

}
