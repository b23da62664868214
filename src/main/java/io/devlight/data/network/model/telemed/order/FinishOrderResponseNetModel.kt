/*
 * Gson response body to finishing an order, reporting overall success, whether the slot was
 * updated and whether a review may be created.
 */
package io.devlight.data.network.model.telemed.order

import com.google.gson.annotations.SerializedName

data class FinishOrderResponseNetModel (
    @SerializedName("slot_updated")
    val slot_updated: Boolean,
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("can_create_review")
    val canReview: Boolean
)
