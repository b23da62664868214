/*
 * Feedback list plus total and filtered counts; defaults give an empty result.
 */
package io.devlight.data.repository.model.laboratory.feedback

data class LaboratoryFeedbackResponseRepoModel(
    val feedbacks: List<LaboratoryFeedbackRepoModel> = emptyList(),
    val total: Int = 0,
    val filtered: Int = 0
)
