/*
 * Request body carrying one order id, sent under the JSON key order_id.
 */
package io.devlight.data.network.model.telemed.order

import com.google.gson.annotations.SerializedName

data class OrderRequestNetModel (
    @SerializedName("order_id")
    val orderId : Long
)
