/*
 * Declares suspend calls to create feedback for an order, edit it and fetch it by id; one model
 * serves as both request and result.
 */
package io.devlight.data.network.source

import io.devlight.data.network.model.base.response.ResponseNetModel
import io.devlight.data.network.model.pharmacy.feedback.PharmacyFeedbackNetModel

interface PharmacyFeedbackNetSource {
    suspend fun createFeedback(
        orderId: Long,
        pharmacyFeedbackNetModel: PharmacyFeedbackNetModel,
    ): ResponseNetModel<Unit>

    /**
     * Edit takes no order id, only the feedback model.
     */
    suspend fun editFeedback(
        pharmacyFeedbackNetModel: PharmacyFeedbackNetModel,
    ): ResponseNetModel<Unit>

    suspend fun getFeedback(feedbackId: Long): PharmacyFeedbackNetModel
}
