/*
 * Gson fills discount, order_id, price, promocode and status from the JSON reply; discount and
 * price are doubles, and status is an integer code.
 */
package io.devlight.data.network.model.telemed.order

import com.google.gson.annotations.SerializedName

data class ApplyPromocodeResponseNetModel(
    @SerializedName("discount")
    val discount: Double,
    @SerializedName("order_id")
    val orderId: Int,
    @SerializedName("price")
    val price: Double,
    @SerializedName("promocode")
    val promocode: String,
    @SerializedName("status")
    val status: Int
)
