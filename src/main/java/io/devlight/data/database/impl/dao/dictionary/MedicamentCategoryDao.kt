/*
 * Room DAO over medicament_category, offering reads by _id, a whole-table read, a Flow that
 * follows one row, and full-text search through medicament_category_fts_index joined back on
 * rowid.
 */
package io.devlight.data.database.impl.dao.dictionary

import androidx.room.Dao
import androidx.room.Query
import androidx.room.SkipQueryVerification
import io.devlight.data.database.impl.dao.dictionary.base.DictionaryDao
import io.devlight.data.database.model.dictionary.MedicamentCategoryDbModel
import kotlinx.coroutines.flow.Flow

@Dao
interface MedicamentCategoryDao : DictionaryDao<MedicamentCategoryDbModel> {

    @Query("DELETE FROM medicament_category")
    override fun deleteAll()

    /**
     * Returns at most one row, or null when the id is absent. The non-suspend call runs on the
     * caller's thread.
     */
    @Query("SELECT * FROM medicament_category WHERE _id = :id LIMIT 1")
    override fun get(id: Long): MedicamentCategoryDbModel?

    @Query("SELECT * FROM medicament_category ORDER BY _id LIMIT 1")
    override fun getFirst(): MedicamentCategoryDbModel?

    @Query("SELECT * FROM medicament_category")
    override fun getAll(): List<MedicamentCategoryDbModel>

    @Query("SELECT * FROM medicament_category WHERE _id IN (:id)")
    override fun getAllById(vararg id: Long): List<MedicamentCategoryDbModel>

    @Query("SELECT * FROM medicament_category WHERE _id = :id")
    override fun getFlow(id: Long): Flow<MedicamentCategoryDbModel?>

    /**
     * Rows are returned only where the index rowid equals the table rowid. Room does not check
     * this SQL at compile time, so query must be valid MATCH syntax.
     */
    @SkipQueryVerification
    @Query(
        "SELECT medicament_category_.* FROM medicament_category_fts_index fts " +
                "JOIN medicament_category medicament_category_ " +
                "ON fts.rowid = medicament_category_.rowid WHERE fts match :query"
    )
    override fun search(query: String): List<MedicamentCategoryDbModel>

}
