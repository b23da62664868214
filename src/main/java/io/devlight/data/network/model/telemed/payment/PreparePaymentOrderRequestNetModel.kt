/*
 * Gson serializes this request body with an order id and integer gateway, response-type and
 * payment-system ids, each written under its snake_case JSON key.
 */
package io.devlight.data.network.model.telemed.payment

import com.google.gson.annotations.SerializedName

data class PreparePaymentOrderRequestNetModel(
    @SerializedName("order_id") val orderId: Long,
    @SerializedName("payment_gateway_id") val paymentGatewayId: Int,
    @SerializedName("payment_response_type") val paymentResponseType: Int,
    @SerializedName("payment_system_id") val paymentSystemId: Int,
)
