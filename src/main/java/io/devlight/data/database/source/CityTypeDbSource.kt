/*
 * Stores city records addressed by an id together with an integer type, so lookups and checks take
 * both values.
 */
package io.devlight.data.database.source

import io.devlight.data.database.model.dictionary.CityTypeDbModel

interface CityTypeDbSource {
    /**
     * Vararg type codes let callers pass one or several types, or none at all.
     */
    suspend fun hasTypes(vararg type: Int): Boolean
    suspend fun contains(id: Long, type: Int): Boolean
    suspend fun insertOrReplaceCityType(vararg cityType: CityTypeDbModel)
    suspend fun replaceAll(vararg cityType: CityTypeDbModel)
    suspend fun deleteAllCityTypes()
    /**
     * The result is nullable, so callers must handle an id and type pair with no record.
     */
    suspend fun getByIdAndType(id: Long, type: Int): CityTypeDbModel?
    suspend fun getCityIdsByCityType(type: Int): List<Long>
}
