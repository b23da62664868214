/*
 * Doctor feedback values; every field has a default, so the id falls back to -1.
 */
package io.devlight.data.repository.model.doctor.feedback.response

data class DoctorMyFeedbackDoctorComponentRepoModel(
    val id: Long = -1,
    val rating: Int = 0,
    val message: String? = null,
    val isRecommends: Boolean = false
)
