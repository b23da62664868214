/*
 * Gson request body that finishes an order by its Long id, sending confirmed under the key
 * confirm.
 */
package io.devlight.data.network.model.telemed.order

import com.google.gson.annotations.SerializedName

data class FinishOrderRequestNetModel (
    @SerializedName("order_id")
    val orderId: Long,
    @SerializedName("confirm")
    val confirmed: Boolean
)
