/*
 * Carries the id of a doctor review once it has been sent.
 */
package io.devlight.data.repository.model.telemed

data class SendDoctorReviewResultRepoModel(
    val reviewId: Int
)
