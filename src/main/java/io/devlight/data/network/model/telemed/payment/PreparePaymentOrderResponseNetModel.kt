/*
 * Gson reads this reply into an order id, a response type, a nested params object and the redirect
 * URL string, each from its snake_case key.
 */
package io.devlight.data.network.model.telemed.payment

import com.google.gson.annotations.SerializedName

data class PreparePaymentOrderResponseNetModel(
    @SerializedName("order_id") val orderId: Long,
    @SerializedName("payment_response_type") val paymentResponseType: Int,
    @SerializedName("params") val params: PaymentParamsResponseNetModel,
    @SerializedName("redirect_url") val redirectUrl: String,
)
