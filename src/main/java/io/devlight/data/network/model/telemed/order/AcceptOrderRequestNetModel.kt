/*
 * Carries one order id, which Gson writes under the order_id key.
 */
package io.devlight.data.network.model.telemed.order

import com.google.gson.annotations.SerializedName

data class AcceptOrderRequestNetModel(
    @SerializedName("order_id")
    val orderId: Int
)
