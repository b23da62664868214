package io.devlight.data.repository.model.doctor.feedback.response

/**
 * A repository model that holds Clinic-part's data
 * used to represent the Clinic's part of Doctor Feedback data.
 */
data class DoctorFeedbackClinicComponentRepoModel(
    val id: Long = -1,
    val rating: Int = 0,
    val message: String? = null
)
