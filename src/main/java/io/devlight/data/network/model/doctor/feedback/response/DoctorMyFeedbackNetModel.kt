/*
 * Holds one feedback record as Gson reads it from JSON, matching snake_case keys to Kotlin fields
 * through @SerializedName and nesting the doctor and optional clinic parts as their own models.
 */
package io.devlight.data.network.model.doctor.feedback.response

import com.google.gson.annotations.SerializedName

/**
 * An id of -1 and an empty phone are the defaults for absent keys, while the extra consult price
 * and cheque_url image stay null unless the response supplies them.
 */
data class DoctorMyFeedbackNetModel(
    @SerializedName("id")
    val id: Long = -1,
    @SerializedName("phone")
    val phone: String = "",
    @SerializedName("clinic")
    val clinic: FeedbackClinicComponentNetModel? = null,
    @SerializedName("doctor")
    val doctor: FeedbackDoctorComponentNetModel = FeedbackDoctorComponentNetModel(),
    @SerializedName("extra_consult")
    val isExtraConsult: Boolean = false,
    @SerializedName("extra_consult_price")
    val extraConsultPrice: Int? = null,
    @SerializedName("cheque_url")
    val extraConsultImageUrl: String? = null
)
