/*
 * Declares one Retrofit search of pharmacies within a city for a given cart, sent without an
 * Authorization header.
 */
package io.devlight.data.network.impl.service

import io.devlight.data.network.model.pharmacy.PharmacyNetModel

import retrofit2.http.GET
import retrofit2.http.Query

internal interface PharmacyApiService {

    /**
     * city_id, cart_id and price are always sent, and every nullable parameter is left out when
     * null. Note that lng goes out under the name lon.
     */
    @GET("pharmacy")
    suspend fun getPharmaciesByCityId(
        @Query("city_id") cityId: Long,
        @Query("cart_id") cartId: Long,
        @Query("search") search: String?,
        @Query("price") isPriceSorting: Boolean,
        @Query("distance") isDistanceSorting: Boolean?,
        @Query("lat") lat: Double?,
        @Query("lon") lng: Double?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?,
        @Query("is_only_available") isOnlyAvailable: Boolean?,
    ): List<PharmacyNetModel>
}
