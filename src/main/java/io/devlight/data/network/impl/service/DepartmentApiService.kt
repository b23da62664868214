/*
 * Searches the offices for one city and delivery method, with optional text, location and paging
 * filters.
 */
package io.devlight.data.network.impl.service

import io.devlight.data.network.model.department.DepartmentNetModel
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface DepartmentApiService {

    /**
     * Null search, lat, lon, page and per_page are left out of the URL. distance is always sent,
     * as "true" or "false".
     */
    @GET("pharmacy/cart/delivery/office")
    @Headers(value = ["Authorization: token for replace"])
    suspend fun getDepartments(
        @Query("city_id") cityId: Long,
        @Query("delivery_method_id") deliveryMethodId: Long,
        @Query("search") search: String?,
        @Query("distance") distance: Boolean,
        @Query("lat") lat: Double?,
        @Query("lon") lon: Double?,
        @Query("page") page: Int?,
        @Query("per_page") per_page: Int?
    ): List<DepartmentNetModel>
}
