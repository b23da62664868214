/*
 * Gson request body with an order id and an opponent flag.
 */
package io.devlight.data.network.model.telemed

import com.google.gson.annotations.SerializedName

data class PingRequestNetModel(
    @SerializedName("opponent")
    val opponent: Boolean,
    @SerializedName("order_id")
    val orderId: Int
)
