/*
 * Declares the Retrofit endpoints for the pharmacy cart and order flow. These cover pricing a
 * cart, checking a promo code, placing an order, confirming or resending its SMS code, and
 * listing, searching, repeating and cancelling orders. Every call is a suspend function that sends
 * the same Authorization header. Each POST body is passed as a JsonObjectBuilder lambda rather
 * than a model class.
 */
package io.devlight.data.network.impl.service

import com.google.gson.JsonObject
import io.devlight.data.network.impl.json.JsonObjectBuilder
import io.devlight.data.network.model.base.response.ResponseNetModel
import io.devlight.data.network.model.medicament.MedicamentCartNetModel
import io.devlight.data.network.model.order.pharmacy.PharmacyOrderNetModel
import io.devlight.data.network.model.order.pharmacy.PharmacyOrderSearchListResponseNetModel
import io.devlight.data.network.model.sms.SmsNetModel
import io.devlight.data.network.model.token.RefreshTokenNetModel
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Without this, Kotlin exposes the JsonObjectBuilder.() -> Unit parameters to Java with wildcard
 * variance, and Retrofit would then look up a body converter for that wildcard type rather than
 * the exact function type.
 */
@JvmSuppressWildcards
interface PharmacyOrderApiService {

    @POST("pharmacy/cart/calc")
    @Headers(value = ["Authorization: token for replace"])
    suspend fun calculateSum(
        @Body jsonBody: JsonObjectBuilder.() -> Unit
    ): PharmacyOrderNetModel

    @GET("pharmacy/cart/check")
    @Headers(value = ["Authorization: token for replace"])
    suspend fun checkPromoCode(
        @Query("promocode") promoCode: String,
        @Query("cart_id") cartId: Long,
    ): ResponseNetModel<JsonObject>

    @POST("pharmacy/cart/order")
    @Headers(value = ["Authorization: token for replace"])
    suspend fun confirmOrder(
        @Body jsonBody: JsonObjectBuilder.() -> Unit
    ): ResponseNetModel<JsonObject>

    @POST("pharmacy/cart/order/confirm_sms")
    @Headers(value = ["Authorization: token for replace"])
    suspend fun confirmSmsCode(
        @Body jsonBody: JsonObjectBuilder.() -> Unit
    ): ResponseNetModel<RefreshTokenNetModel>

    /**
     * Retrofit drops the order_ids[] parameter when orderIds is null, and encoded = true sends it
     * without escaping, so callers must pass an already URL-encoded value.
     */
    @GET("pharmacy/orders")
    @Headers(value = ["Authorization: token for replace"])
    suspend fun getOrders(
        @Query("page")
        page: Int,
        @Query("per_page")
        perPage: Int,
        @Query(encoded = true, value = "order_ids[]")
        orderIds: String?,
    ): List<PharmacyOrderNetModel>

    @Headers(value = ["Authorization: token for replace"])
    @POST(value = "pharmacy/order/repeat")
    suspend fun repeatMedicaments(
        @Body
        jsonBody: JsonObjectBuilder.() -> Unit
    ): MedicamentCartNetModel

    @POST("pharmacy/cart/order/resend_sms")
    @Headers(value = ["Authorization: token for replace"])
    suspend fun resendSmsCode(
        @Body jsonBody: JsonObjectBuilder.() -> Unit
    ): ResponseNetModel<SmsNetModel>

    @GET("pharmacy/orders/search")
    @Headers(value = ["Authorization: token for replace"])
    suspend fun searchOrders(
        @Query("search")
        query: String,
        @Query("page")
        page: Int,
        @Query("per_page")
        perPage: Int,
    ): PharmacyOrderSearchListResponseNetModel

    /**
     * The order id is placed in the path, and the reason id is sent as a query parameter.
     */
    @DELETE("pharmacy/order/{order_id}/cancel")
    @Headers(value = ["Authorization: token for replace"])
    suspend fun cancelAppointment(
        @Path("order_id")
        orderId: Long,
        @Query("reason_id")
        reasonId: Long,
    )

}
