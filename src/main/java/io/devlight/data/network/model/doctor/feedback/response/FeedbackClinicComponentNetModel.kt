/*
 * Carries the clinic part of a feedback record, decoded by Gson into an id, an integer rating and
 * an optional message.
 */
package io.devlight.data.network.model.doctor.feedback.response

import com.google.gson.annotations.SerializedName

data class FeedbackClinicComponentNetModel(
    @SerializedName("id")
    val id: Long = -1,
    @SerializedName("rating")
    val rating: Int = 0,
    @SerializedName("message")
    val message: String? = null
)
