/*
 * Request body carrying the user's feedback on a laboratory brand, keyed in snake_case.
 */
package io.devlight.data.network.model.laboratory.feedback.request

import com.google.gson.annotations.SerializedName

/**
 * Only brandId, isRecommends and rating have no default; Gson omits null fields unless
 * serializeNulls is set, while cityId falls back to -1.
 */
data class LaboratoryMyFeedbackRequestNetModel(
    @SerializedName("id")
    val id: Long? = null,

    @SerializedName("appoint_id")
    val appointmentId: Long? = null,

    @SerializedName("city_id")
    val cityId: Long = -1,

    @SerializedName("phone")
    val phone: String? = null,

    @SerializedName("lab_brand_id")
    val brandId: Long,

    @SerializedName("recommends")
    val isRecommends: Boolean,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("rating")
    val rating: Int
)
