/*
 * Request body carrying a doctor rating and comment, written to JSON by Gson under the annotated
 * keys.
 */
package io.devlight.data.network.model.telemed.doctor

import com.google.gson.annotations.SerializedName

/**
 * Every field except comment is a var, so callers may change it after construction.
 */
data class SendDoctorReviewRequestNetModel(
    @SerializedName("city_id")
    var cityId: Int,
    @SerializedName("comment")
    val comment: String,
    @SerializedName("doctor_id")
    var doctorId: Int,
    @SerializedName("language")
    var language: Int,
    @SerializedName("name")
    var name: String,
    @SerializedName("rate")
    var rate: Int,
    @SerializedName("will_recommend")
    var willRecommend: Boolean
)
