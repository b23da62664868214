/*
 * Extends the dictionary contract for city network models with lookups that take an optional type,
 * search scoped to a region, and lookup by coordinates.
 */
package io.devlight.data.network.source.dictionary

import io.devlight.data.network.model.dictionary.CityNetModel
import io.devlight.data.network.source.dictionary.base.DictionaryNetSource

interface CityNetSource : DictionaryNetSource<CityNetModel> {

   /**
    * Overloads the inherited get and getAll with a nullable type argument, so implementations must
    * provide both the plain and the typed versions.
    */
   suspend fun get(id: Long, type: Int?): CityNetModel?

   suspend fun getAll(type: Int?): List<CityNetModel>

   suspend fun search(query: String, regionId: Long?, type: Int?): List<CityNetModel>

   /**
    * The result is nullable, so callers must handle coordinates that resolve to no city.
    */
   suspend fun searchCityByLatLng(latitude: Double, longitude: Double): CityNetModel?
}
