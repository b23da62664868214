/*
 * Gson model of a pharmacy review with a rating, a recommendation flag and an optional message.
 */
package io.devlight.data.network.model.pharmacy.feedback

import com.google.gson.annotations.SerializedName

/**
 * The JSON key recommends maps to isRecommends. A missing id gives -1.
 */
data class PharmacyFeedbackNetModel(
    @SerializedName("id")
    val id: Long = -1L,
    @SerializedName("recommends")
    val isRecommends: Boolean = false,
    @SerializedName("rating")
    val rating: Int = 0,
    @SerializedName("message")
    val message: String? = null
)
