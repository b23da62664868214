package io.devlight.data.repository.model.doctor.feedback.response

/**
 * A response holding retrieved feedbacks.
 * [feedbacks] list.
 * [total] total number of feedbacks.
 * [filtered] number of filtered feedbacks.
 */
data class DoctorFeedbackResponseRepoModel(
    val feedbacks: List<DoctorFeedbackRepoModel> = emptyList(),
    val total: Int = 0,
    val filtered: Int = 0
)
