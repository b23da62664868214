/*
 * Fetches banners for one city, optionally filtered by specialties.
 */
package io.devlight.data.network.impl.service

import io.devlight.data.network.model.BannerNetModel
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface BannerApiService {

    /**
     * encoded = true adds specialties to the URL as given, without further percent-encoding, and
     * the null default omits it.
     */
    @GET("patient/banners")
    @Headers(value = ["Authorization: token for replace"])
    suspend fun getBanners(
        @Query("city_id") cityId: Long,
        @Query(value = "specialties[]", encoded = true) specialties: String? = null
    ): List<BannerNetModel>
}
