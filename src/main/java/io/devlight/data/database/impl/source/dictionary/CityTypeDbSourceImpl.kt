/*
 * Forwards each call for city type records directly to CityTypeDao, without extending
 * DictionaryDbSourceImpl. It therefore holds no database reference and opens no transaction of its
 * own. Each method passes its arguments through and returns the dao result unchanged.
 */
package io.devlight.data.database.impl.source.dictionary

import io.devlight.data.database.impl.dao.dictionary.CityTypeDao
import io.devlight.data.database.model.dictionary.CityTypeDbModel
import io.devlight.data.database.source.CityTypeDbSource

internal class CityTypeDbSourceImpl(private val dao: CityTypeDao) : CityTypeDbSource {
    override suspend fun getCityIdsByCityType(type: Int): List<Long> {
        return dao.getCityIdsByCityType(type)
    }

    override suspend fun getByIdAndType(id: Long, type: Int): CityTypeDbModel? {
        return dao.getByIdAndType(id, type)
    }

    /**
     * The types are passed on to the dao's varargs; none passes no types.
     */
    override suspend fun hasTypes(vararg type: Int): Boolean {
        return dao.hasTypes(*type)
    }

    override suspend fun contains(id: Long, type: Int): Boolean {
        return dao.contains(id, type)
    }

    /**
     * The replacement work, and any atomicity it has, rests entirely in the dao's
     * replaceAllCityType, because unlike the base replaceAll no transaction is opened here.
     */
    override suspend fun replaceAll(vararg cityType: CityTypeDbModel) {
        dao.replaceAllCityType(*cityType)
    }

    override suspend fun insertOrReplaceCityType(vararg cityType: CityTypeDbModel) {
        dao.insertOrReplaceCityType(*cityType)
    }

    override suspend fun deleteAllCityTypes() {
        dao.deleteAllCityTypes()
    }
}
