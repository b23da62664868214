/*
 * Retrofit endpoints listing the delivery options for one city and cart, all for the whole cart or
 * for one delivery id.
 */
package io.devlight.data.network.impl.service

import io.devlight.data.network.model.delivery.DeliveryNetModel
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface DeliveryApiService {

    @GET("pharmacy/cart/delivery")
    @Headers(value = ["Authorization: token for replace"])
    suspend fun getDeliveries(
        @Query("city_id") cityId: Long,
        @Query("cart_id") cartId: Long
    ): List<DeliveryNetModel>

    /**
     * Takes the same city and cart ids plus a delivery_id, and returns a list rather than a single
     * item.
     */
    @GET("pharmacy/cart/delivery/way")
    @Headers(value = ["Authorization: token for replace"])
    suspend fun getDeliveriesById(
        @Query("city_id") cityId: Long,
        @Query("cart_id") cartId: Long,
        @Query("delivery_id") deliveryId: Long
    ): List<DeliveryNetModel>
}
