/*
 * Declares Retrofit catalogue reads for medicaments that send no Authorization header: a
 * city-scoped search that is filtered, paged and sortable, a category lookup, and one medicament
 * by id.
 */
package io.devlight.data.network.impl.service

import io.devlight.data.network.model.base.response.ResponseNetModel
import io.devlight.data.network.model.medicament.MedicamentListResponseNetModel
import io.devlight.data.network.model.medicament.MedicamentNetModel

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryName

internal interface MedicamentApiService {

    /**
     * Each null filter is dropped from the URL. sort goes through QueryName, so it is appended as
     * a bare name with no '=value'. Because it is unescaped, a string that already contains '='
     * goes out as a full key-value pair.
     */
    @GET("pharmacy/catalogue")
    suspend fun getMedicaments(
        @Query("search") search: String?,
        @Query("city_id") cityId: Long,
        @Query("category_ids[]", encoded = true) categoryIds: String?,
        @Query("price_from") priceFrom: Long?,
        @Query("price_to") priceTo: Long?,
        @Query("is_available") isAvailable: Boolean?,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @QueryName(encoded = true) sort: String? = null,
    ): ResponseNetModel<MedicamentListResponseNetModel>

    @GET("pharmacy/categories")
    suspend fun getMedicamentCategories(
        @Query("city_id") cityId: Long,
        @Query("parent_id") parentId: Long?,
        @Query("is_popular") isPopular: Boolean?
    ): List<Long>

    @GET("pharmacy/catalogue/{id}")
    suspend fun getMedicament(
        @Path("id") drugId: Long, @Query("city_id") cityId: Long
    ): MedicamentNetModel
}
