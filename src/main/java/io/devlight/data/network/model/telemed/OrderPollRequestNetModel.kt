/*
 * Gson request body carrying an order id, a success flag, and optionally a failure variant id or
 * free-text other reason.
 */
package io.devlight.data.network.model.telemed

import com.google.gson.annotations.SerializedName

data class OrderPollRequestNetModel(
    @SerializedName("failure_variant_id")
    val failureVariantId: Int?,
    @SerializedName("failure_variant_other")
    val failureVariantOther: String?,
    @SerializedName("order_id")
    val orderId: Int,
    @SerializedName("success")
    val success: Boolean
)
