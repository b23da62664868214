/*
 * Gson writes order_id, comment and reason; by default it leaves a null comment out of the JSON.
 */
package io.devlight.data.network.model.telemed.order

import com.google.gson.annotations.SerializedName

data class CancelOrderRequestNetModel(
    @SerializedName("order_id")
    val orderId: Int,
    @SerializedName("comment")
    val comment: String?,
    @SerializedName("reason")
    val reason: Int
)
