/*
 * Room DAO over the city table, giving single-row and batch reads by _id, a whole-table read, a
 * Flow that follows one row, and full-text search through city_fts_index joined back on rowid.
 */
package io.devlight.data.database.impl.dao.dictionary

import androidx.room.Dao
import androidx.room.Query
import androidx.room.SkipQueryVerification
import io.devlight.data.database.impl.dao.dictionary.base.DictionaryDao
import io.devlight.data.database.model.dictionary.CityDbModel
import kotlinx.coroutines.flow.Flow

@Dao
interface CityDao : DictionaryDao<CityDbModel> {

    @Query("DELETE FROM city")
    override fun deleteAll()

    @Query("SELECT * FROM city WHERE _id = :id LIMIT 1")
    override fun get(id: Long): CityDbModel?

    @Query("SELECT * FROM city ORDER BY _id LIMIT 1")
    override fun getFirst(): CityDbModel?

    @Query("SELECT * FROM city")
    override fun getAll(): List<CityDbModel>

    /**
     * Room expands the vararg into one placeholder per id. Ids with no row are left out, and
     * results are not ordered like the arguments.
     */
    @Query("SELECT * FROM city WHERE _id IN (:id)")
    override fun getAllById(vararg id: Long): List<CityDbModel>

    @Query("SELECT * FROM city WHERE _id = :id")
    override fun getFlow(id: Long): Flow<CityDbModel?>

    /**
     * A row comes back only when its rowid equals the index's rowid. Room does not check this SQL
     * at compile time.
     */
    @SkipQueryVerification
    @Query(
        "SELECT city_.* FROM city_fts_index fts " +
                "JOIN city city_ ON fts.rowid = city_.rowid WHERE fts match :query"
    )
    override fun search(query: String): List<CityDbModel>

}
