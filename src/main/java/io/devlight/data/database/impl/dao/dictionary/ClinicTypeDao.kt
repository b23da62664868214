/*
 * Room DAO over clinic_type, offering reads by _id, a whole-table read, a Flow that follows one
 * row, and full-text search through clinic_type_fts_index.
 */
package io.devlight.data.database.impl.dao.dictionary

import androidx.room.Dao
import androidx.room.Query
import androidx.room.SkipQueryVerification
import io.devlight.data.database.impl.dao.dictionary.base.DictionaryDao
import io.devlight.data.database.model.dictionary.ClinicTypeDbModel
import kotlinx.coroutines.flow.Flow

@Dao
interface ClinicTypeDao : DictionaryDao<ClinicTypeDbModel> {

    @Query("DELETE FROM clinic_type")
    override fun deleteAll()

    @Query("SELECT * FROM clinic_type WHERE _id = :id LIMIT 1")
    override fun get(id: Long): ClinicTypeDbModel?

    @Query("SELECT * FROM clinic_type ORDER BY _id LIMIT 1")
    override fun getFirst(): ClinicTypeDbModel?

    @Query("SELECT * FROM clinic_type")
    override fun getAll(): List<ClinicTypeDbModel>

    /**
     * Each id becomes its own bound parameter. Missing ids are skipped, and an empty call returns
     * an empty list.
     */
    @Query("SELECT * FROM clinic_type WHERE _id IN (:id)")
    override fun getAllById(vararg id: Long): List<ClinicTypeDbModel>

    @Query("SELECT * FROM clinic_type WHERE _id = :id")
    override fun getFlow(id: Long): Flow<ClinicTypeDbModel?>

    /**
     * The query string is parsed as MATCH syntax across every column of the index, and matches are
     * joined back to clinic_type by rowid.
     */
    @SkipQueryVerification
    @Query(
        "SELECT ti.* FROM clinic_type_fts_index fts " +
                "JOIN clinic_type ti ON fts.rowid = ti.rowid WHERE fts match :query"
    )
    override fun search(query: String): List<ClinicTypeDbModel>

}
