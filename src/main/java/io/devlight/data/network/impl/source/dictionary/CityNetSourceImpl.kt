/*
 * Serves city lookups from the dictionary API, passing an optional city type through to the
 * service on every working call. The type-less getAll and get from the source interface are
 * deprecated and throw at once, so callers must use the overloads that take a type. Each working
 * method wraps its service call in the base class's performRequest.
 */
package io.devlight.data.network.impl.source.dictionary

import io.devlight.data.network.impl.service.DictionaryApiService
import io.devlight.data.network.impl.source.base.BaseNetSource
import io.devlight.data.network.model.dictionary.CityNetModel
import io.devlight.data.network.source.dictionary.CityNetSource

class CityNetSourceImpl(apiService: DictionaryApiService) :
    BaseNetSource<DictionaryApiService>(apiService), CityNetSource {

    @Deprecated(
        "please use getAll(type: Int?) instead",
        ReplaceWith("""throw IllegalStateException("(${'$'}{this::class.java.name}) please use same method (getAll) with city type")""")
    )
    override suspend fun getAll(): List<CityNetModel> {
        // The message names the runtime class, so a subclass shows up in the error.
        throw IllegalStateException("(${this::class.java.name}) please use same method (getAll) with city type")
    }

    @Deprecated(
        "replace with get(id: Long, type: Int)",
        ReplaceWith("""throw IllegalStateException("(${'$'}{this::class.java.name}) please use same method (get) with city type")""")
    )
    override suspend fun get(id: Long): CityNetModel? {
        throw IllegalStateException("(${this::class.java.name}) please use same method (get) with city type")
    }

    override suspend fun getAll(type: Int?): List<CityNetModel> = performRequest {
        it.getCities(type = type)
    }

    // The service answers with a list; pick the entry with the requested id
    override suspend fun get(id: Long, type: Int?): CityNetModel? = performRequest {
        // Gives null when no entry matches, and the first match if the list holds the id more than
        // once.
        it.getCity(id, type).find { netModel -> netModel.id == id }
    }

    override suspend fun search(query: String, regionId: Long?, type: Int?): List<CityNetModel> =
        performRequest {
            it.searchCities(query, regionId = regionId, type = type)
        }

    override suspend fun searchCityByLatLng(latitude: Double, longitude: Double): CityNetModel? = performRequest {
        // Only the first result is kept; an empty list gives null.
        it.searchCityByLatLng(latitude = latitude, longitude = longitude).firstOrNull()
    }
}
