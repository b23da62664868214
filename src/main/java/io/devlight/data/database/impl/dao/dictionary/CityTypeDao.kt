/*
 * Room DAO for city_type rows, each pairing a city_id with an integer type. It adds existence
 * checks and a replace-all to the inherited REPLACE inserts.
 */
package io.devlight.data.database.impl.dao.dictionary

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.devlight.data.database.impl.dao.base.BaseDao
import io.devlight.data.database.model.dictionary.CityTypeDbModel

@Dao
interface CityTypeDao : BaseDao<CityTypeDbModel> {

    @Query("DELETE FROM city_type")
    suspend fun deleteAllCityTypes()

    @Query("SELECT * FROM city_type WHERE city_id = :id AND type = :type")
    suspend fun getByIdAndType(id: Long, type: Int): CityTypeDbModel?

    @Query("SELECT city_id FROM city_type WHERE type = :type")
    suspend fun getCityIdsByCityType(type: Int): List<Long>

    @Query("SELECT * FROM city_type WHERE type = :type LIMIT 1")
    suspend fun getFirst(type: Int): CityTypeDbModel?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrReplaceCityType(vararg cityType: CityTypeDbModel)

    suspend fun contains(id: Long, type: Int): Boolean =
        getByIdAndType(id, type) != null

    /**
     * Runs one getFirst query per type in turn. Example: hasTypes(1, 2) is false if type 2 has no
     * rows, and a call with no arguments returns true.
     */
    suspend fun hasTypes(vararg type: Int): Boolean = type
        .map { getFirst(it) }
        .all { it != null }

    /**
     * The delete and the insert run in one transaction, so readers never see the emptied table,
     * and a failed insert rolls back the delete.
     */
    @Transaction
    suspend fun replaceAllCityType(vararg cityType: CityTypeDbModel) {
        deleteAllCityTypes()
        insertOrReplaceCityType(*cityType)
    }
}
