/*
 * Pairs an order id with a promocode string, written as the order_id and promocode JSON keys.
 */
package io.devlight.data.network.model.telemed.order

import com.google.gson.annotations.SerializedName

data class ApplyPromocodeRequestNetModel(
    @SerializedName("order_id")
    val orderId: Int,
    @SerializedName("promocode")
    val promocode: String
)
