/*
 * Declares authenticated Retrofit endpoints to list, add and delete saved payment cards.
 */
package io.devlight.data.network.impl.service

import io.devlight.data.network.impl.json.JsonObjectBuilder
import io.devlight.data.network.model.payment.PaymentCardNetModel

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path

@JvmSuppressWildcards
internal interface PaymentCardApiService {

    @GET("patient/cards")
    @Headers("Authorization: token for replace")
    suspend fun getPaymentCards(): List<PaymentCardNetModel>

    @PUT("patient/cards")
    @Headers("Authorization: token for replace")
    suspend fun addPaymentCard(@Body jsonBody: JsonObjectBuilder.() -> Unit)

    /**
     * The card token goes into the path, and because encoded is not set, Retrofit percent-escapes
     * it. The Unit return discards the response body.
     */
    @DELETE("patient/cards/{token}")
    @Headers("Authorization: token for replace")
    suspend fun deletePaymentCard(@Path("token") cardToken: String)
}
