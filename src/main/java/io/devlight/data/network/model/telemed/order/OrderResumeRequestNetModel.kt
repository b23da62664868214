/*
 * Request body naming an order to resume; language defaults to null, which Gson omits by default.
 */
package io.devlight.data.network.model.telemed.order

import com.google.gson.annotations.SerializedName

data class OrderResumeRequestNetModel (
    @SerializedName("order_id")
    val orderId: Int,
    @SerializedName("language")
    val language: Int? = null
)
