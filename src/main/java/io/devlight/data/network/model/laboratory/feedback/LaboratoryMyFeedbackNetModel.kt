/*
 * Holds the user's own feedback on a brand: recommendation, optional message, rating.
 */
package io.devlight.data.network.model.laboratory.feedback

data class LaboratoryMyFeedbackNetModel (
    val id: Long,
    val brandId: Long,
    val isRecommends: Boolean,
    val message: String?,
    val rating: Int
)
