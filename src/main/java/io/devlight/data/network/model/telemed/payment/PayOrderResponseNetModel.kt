/*
 * Reply to a pay-order request, read from JSON by Gson. It carries the order id and response type,
 * and optionally nested gateway params and a redirect URL.
 */
package io.devlight.data.network.model.telemed.payment

import com.google.gson.annotations.SerializedName

/**
 * Some property names differ from their keys (paymentResponseType, getawayId). Binding follows the
 * JSON key, not the name.
 */
data class PayOrderResponseNetModel(
    @SerializedName("order_id")
    val orderId: Int,
    @SerializedName("response_type")
    val paymentResponseType: Int,
    @SerializedName("gateway_id")
    val getawayId: Int,
    @SerializedName("params")
    val params : PaymentParamsResponseNetModel?,
    @SerializedName("redirect_url")
    val redirectUrl: String?,
)
