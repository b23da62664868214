/*
 * Declares Retrofit lookups for laboratories that send no Authorization header: a reference table
 * of affiliate labs, a city-scoped search of lab brands, and a single brand fetched by id within a
 * city.
 */
package io.devlight.data.network.impl.service

import io.devlight.data.network.model.dictionary.AffiliateLaboratoryNetModel
import io.devlight.data.network.model.laboratory.LaboratoryNetModel

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface LaboratoryApiService {

    @GET("general/tables/labs")
    suspend fun getAffiliateLaboratories(): List<AffiliateLaboratoryNetModel>

    /**
     * A null query drops the search parameter, leaving only city_id in the URL.
     */
    @GET("general/search/lab_brand")
    suspend fun getLaboratories(
        @Query("city_id") cityId: Long, @Query("search") query: String?
    ): List<LaboratoryNetModel>

    @GET("general/search/lab_brand/{lab_brand_id}")
    suspend fun getLaboratory(
        @Path("lab_brand_id") laboratoryId: Long, @Query("city_id") cityId: Long
    ): LaboratoryNetModel
}
