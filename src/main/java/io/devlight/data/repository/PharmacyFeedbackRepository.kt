/*
 * Reads pharmacy feedback by id, and creates feedback for an order or edits existing feedback,
 * both returning an Int and String pair.
 */
package io.devlight.data.repository

import io.devlight.data.repository.model.pharmacy.feedback.PharmacyFeedbackRepoModel

interface PharmacyFeedbackRepository {
    suspend fun getFeedback(feedbackId: Long): PharmacyFeedbackRepoModel?

    suspend fun createFeedback(orderId: Long, pharmacyFeedbackRepoModel: PharmacyFeedbackRepoModel): Pair<Int, String>

    suspend fun editFeedback(pharmacyFeedbackRepoModel: PharmacyFeedbackRepoModel): Pair<Int, String>
}
