package io.devlight.data.repository.model.doctor.feedback.request

import java.io.File

/**
 * A repository model that holds a Feedback's data
 * for submitting or updating a Feedback item identified by its [id].
 */
data class DoctorFeedbackRequestRepoModel(
    val id: Long? = null,
    val phone: String? = null,
    val clinicId: Long = -1,
    val clinicRating: Int = 0,
    val clinicMessage: String? = null,
    val doctorId: Long = -1,
    val isDoctorRecommended: Boolean = false,
    val doctorRating: Int = 0,
    val doctorMessage: String? = null,
    val isExtraConsult: Boolean = false,
    val extraConsultPrice: Int? = null,
    val extraConsultImageUrl: String? = null,
    val extraConsultImageFile: File? = null,
    val shouldRemoveExtraConsultImageUrl: Boolean = false
)
