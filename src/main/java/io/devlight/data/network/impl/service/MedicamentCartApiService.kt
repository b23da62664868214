/*
 * Declares Retrofit endpoints that read and change a pharmacy cart. Of these, only
 * getLastOrderedCart carries the Authorization header from its annotations.
 */
package io.devlight.data.network.impl.service

import io.devlight.data.network.impl.json.JsonObjectBuilder
import io.devlight.data.network.model.medicament.MedicamentCartNetModel
import io.devlight.data.network.model.medicament.MedicamentNetModel

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Keeps the JsonObjectBuilder.() -> Unit bodies at an exact type for Retrofit's converter lookup.
 */
@JvmSuppressWildcards
internal interface MedicamentCartApiService {

    @PUT("pharmacy/cart")
    suspend fun addMedicamentToCart(
        @Body jsonBody: JsonObjectBuilder.() -> Unit
    ): MedicamentCartNetModel

    /**
     * Uses the same path as addMedicamentToCart but with PATCH, and decodes a single
     * MedicamentNetModel rather than the whole cart.
     */
    @PATCH("pharmacy/cart")
    suspend fun updateMedicamentCountToCart(
        @Body jsonBody: JsonObjectBuilder.() -> Unit
    ): MedicamentNetModel

    @GET("pharmacy/cart")
    suspend fun getCart(
        @Query("city_id") cityId: Long?,
        @Query("cart_id") cartId: Long?
    ): MedicamentCartNetModel

    @GET("pharmacy/cart/last")
    @Headers("Authorization: token for replace")
    suspend fun getLastOrderedCart(
        @Query("city_id") cityId: Long
    ): MedicamentCartNetModel

    /**
     * drug_id and cart_id are omitted when null, so this DELETE can go out with only city_id.
     */
    @DELETE("pharmacy/cart")
    suspend fun removeCart(
        @Query("city_id") cityId: Long,
        @Query("drug_id") drugId: Long?,
        @Query("cart_id") cartId: Long?
    ): MedicamentCartNetModel
}
