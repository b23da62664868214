/*
 * Holds the input for submitting feedback on a clinic and a doctor, where only phone lacks a
 * default; an optional extra-consult image is given as a URL or a local file.
 */
package io.devlight.data.network.model.doctor.feedback.request

import java.io.File

/**
 * Ids default to -1L and ratings to 0 when the caller leaves them out.
 */
data class DoctorFeedbackRequestNetModel(
    val id: Long? = null,
    val phone: String,
    val clinicId: Long = -1L,
    val clinicRating: Int = 0,
    val clinicMessage: String? = null,
    val doctorId: Long = -1L,
    val isDoctorRecommended: Boolean = false,
    val doctorRating: Int = 0,
    val doctorMessage: String? = null,
    val isExtraConsult: Boolean = false,
    val extraConsultPrice: Int? = null,
    val extraConsultImageUrl: String? = null,
    val extraConsultImageFile: File? = null,
    val shouldRemoveExtraConsultImageUrl: Boolean = false
)
