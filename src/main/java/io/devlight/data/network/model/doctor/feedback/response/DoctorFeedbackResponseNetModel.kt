/*
 * Wraps a list of doctor feedback entries together with the total and filtered counts read from
 * JSON.
 */
package io.devlight.data.network.model.doctor.feedback.response

import com.google.gson.annotations.SerializedName

/**
 * Absent keys leave an empty list and zero counts.
 */
data class DoctorFeedbackResponseNetModel(
    @SerializedName("feedbacks")
    val feedbacks: List<DoctorFeedbackNetModel> = emptyList(),
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("filtered")
    val filtered: Int = 0
)
