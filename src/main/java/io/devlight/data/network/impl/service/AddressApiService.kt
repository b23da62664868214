/*
 * Retrofit suspend endpoints for address search and saved addresses, each sending the same literal
 * Authorization header. The save request takes its body as a JsonObjectBuilder lambda, and
 * @JvmSuppressWildcards keeps the lambda's parameter type exact for Retrofit.
 */
package io.devlight.data.network.impl.service

import io.devlight.data.network.impl.json.JsonObjectBuilder
import io.devlight.data.network.model.address.AddressNetModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Query

@JvmSuppressWildcards
interface AddressApiService {

    /**
     * Retrofit leaves out any query parameter whose argument is null, so every filter here is
     * optional.
     */
    @Headers(value = ["Authorization: token for replace"])
    @GET("general/search/address")
    suspend fun getAddresses(
        @Query("city_id") cityId: Long?,
        @Query("search") search: String?,
        @Query("lat") lat: Double?,
        @Query("lon") lon: Double?
    ): List<AddressNetModel>

    @Headers(value = ["Authorization: token for replace"])
    @GET("user/address")
    suspend fun getSavedAddresses(@Query("city_id") cityId: Long): List<AddressNetModel>

    /**
     * The body lambda fills the JSON object that is sent, and the saved address is returned.
     */
    @Headers(value = ["Authorization: token for replace"])
    @PUT("user/address")
    suspend fun saveAddress(
        @Body jsonBody: JsonObjectBuilder.() -> Unit
    ): AddressNetModel
}
