/*
 * Feedback keyed by id and brandId; every field is required, and only message may be null.
 */
package io.devlight.data.repository.model.laboratory.feedback

data class LaboratoryMyFeedbackRepoModel(
    val id: Long,
    val brandId: Long,
    val isRecommends: Boolean,
    val message: String?,
    val rating: Int
)
