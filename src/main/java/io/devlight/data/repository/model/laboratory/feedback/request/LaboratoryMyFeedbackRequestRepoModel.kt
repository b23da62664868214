/*
 * Carries a user's feedback on a brand; only brandId, isRecommends and rating must be supplied.
 */
package io.devlight.data.repository.model.laboratory.feedback.request

data class LaboratoryMyFeedbackRequestRepoModel(
    val id: Long? = null,
    val appointmentId : Long? = null,
    val cityId : Long = -1,
    val phone : String? = null,
    val brandId: Long,
    val isRecommends: Boolean,
    val message: String? = null,
    val rating: Int
)
