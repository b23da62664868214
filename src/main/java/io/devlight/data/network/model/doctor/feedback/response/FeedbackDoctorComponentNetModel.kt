/*
 * Carries the doctor part of a feedback record, decoded by Gson into an id, an integer rating, an
 * optional message and a recommends flag.
 */
package io.devlight.data.network.model.doctor.feedback.response

import com.google.gson.annotations.SerializedName

/**
 * The defaults of -1, 0 and false are used when the JSON omits a key.
 */
data class FeedbackDoctorComponentNetModel(
    @SerializedName("id")
    val id: Long = -1,
    @SerializedName("rating")
    val rating: Int = 0,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("recommends")
    val isRecommends: Boolean = false
)
