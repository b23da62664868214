/*
 * Request body for paying an order. Gson maps each Kotlin property to the snake_case JSON key
 * named in its SerializedName annotation.
 */
package io.devlight.data.network.model.telemed.payment

import com.google.gson.annotations.SerializedName

data class PayOrderRequestNetModel(
    @SerializedName("order_id")
    val orderId: Int,
    @SerializedName("response_type")
    val responseType: Int,
    @SerializedName("redirect_url")
    val redirectUrl: String?,
)
