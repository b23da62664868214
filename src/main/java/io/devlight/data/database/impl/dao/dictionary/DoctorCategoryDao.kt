/*
 * Room DAO over doctor_category, offering reads by _id, a whole-table read, a Flow that follows
 * one row, and full-text search through doctor_category_fts_index joined back on rowid.
 */
package io.devlight.data.database.impl.dao.dictionary

import androidx.room.Dao
import androidx.room.Query
import androidx.room.SkipQueryVerification
import io.devlight.data.database.impl.dao.dictionary.base.DictionaryDao
import io.devlight.data.database.model.dictionary.DoctorCategoryDbModel
import kotlinx.coroutines.flow.Flow

@Dao
interface DoctorCategoryDao : DictionaryDao<DoctorCategoryDbModel> {

    @Query("DELETE FROM doctor_category")
    override fun deleteAll()

    @Query("SELECT * FROM doctor_category WHERE _id = :id LIMIT 1")
    override fun get(id: Long): DoctorCategoryDbModel?

    @Query("SELECT * FROM doctor_category ORDER BY _id LIMIT 1")
    override fun getFirst(): DoctorCategoryDbModel?

    @Query("SELECT * FROM doctor_category")
    override fun getAll(): List<DoctorCategoryDbModel>

    @Query("SELECT * FROM doctor_category WHERE _id IN (:id)")
    override fun getAllById(vararg id: Long): List<DoctorCategoryDbModel>

    /**
     * Emits null while no row has this _id and emits again whenever doctor_category changes.
     */
    @Query("SELECT * FROM doctor_category WHERE _id = :id")
    override fun getFlow(id: Long): Flow<DoctorCategoryDbModel?>

    /**
     * Because the index name stands on the left of MATCH, all index columns are searched. Room
     * does not verify this SQL at compile time.
     */
    @SkipQueryVerification
    @Query(
        "SELECT doctor_category_.* FROM doctor_category_fts_index fts " +
                "JOIN doctor_category doctor_category_ " +
                "ON fts.rowid = doctor_category_.rowid WHERE fts match :query"
    )
    override fun search(query: String): List<DoctorCategoryDbModel>

}
