/*
 * Gson reads three boolean flags, can_create_review, refund_done and slot_update, into their
 * camel-case properties.
 */
package io.devlight.data.network.model.telemed.order

import com.google.gson.annotations.SerializedName

data class CancelOrderResponseNetModel(
    @SerializedName("can_create_review")
    val canCreateReview: Boolean,
    @SerializedName("refund_done")
    val refundDone: Boolean,
    @SerializedName("slot_update")
    val slotUpdate: Boolean
)
