/*
 * Adds city-specific queries to the dictionary contract: a lookup by id with an extra type
 * argument, a local-only lookup, search by coordinates, and remote search narrowed by region and
 * type. It also supplies fallback region and city ids for users who are not signed in.
 */
package io.devlight.data.repository.dictionary

import io.devlight.data.repository.model.dictionary.CityRepoModel

interface CityRepository :
    DictionaryRepository<CityRepoModel> {
    suspend fun get(
        id: Long,
        type: Int?
    ): CityRepoModel?

    @Deprecated(
        message = "please use get(id: Long, type: Int?) instead",
        replaceWith = ReplaceWith(expression = "get(id, type = null /*Your Type*/)")
    )
    /**
     * The base contract's one-argument get is routed to the two-argument get with a null type.
     */
    override suspend fun get(id: Long): CityRepoModel? = get(id, type = null)

    suspend fun getLocal(id: Long, type: Int?):CityRepoModel?

    suspend fun searchCityByLatLng(latitude: Double, longitude: Double): CityRepoModel?

    suspend fun remoteSearch(query: String, regionId: Long?, type: Int?): List<CityRepoModel>

    /**
     * Implementers that do not override this throw NotImplementedError on every call.
     */
    suspend fun localSearch(query: String, regionId: Long): List<CityRepoModel> {
        throw NotImplementedError()
    }

    fun getDefaultUnauthorizedUserRegionId(): Long

    fun getDefaultUnauthorizedUserCityId(): Long
}
