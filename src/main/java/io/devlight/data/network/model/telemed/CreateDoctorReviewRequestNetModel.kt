/*
 * Gson request body for reviewing a doctor on one order: a free-text comment, like and dislike
 * flags, and an integer rate.
 */
package io.devlight.data.network.model.telemed

import com.google.gson.annotations.SerializedName

/**
 * Every field is non-null, so each key is always present in the body.
 */
data class CreateDoctorReviewRequestNetModel(
    @SerializedName("comment") val comment: String,
    @SerializedName("dislike") val dislike: Boolean,
    @SerializedName("like") val like: Boolean,
    @SerializedName("order_id") val orderId: Int,
    @SerializedName("rate") val rate: Int,
)
