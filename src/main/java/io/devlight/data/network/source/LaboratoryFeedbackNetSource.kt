/*
 * Declares suspend operations for laboratory feedback: paged listing filtered by text presence and
 * scores, fetching one entry or the user's own, and creating or editing with SMS confirmation.
 * Every write call returns an SMS model inside a response wrapper.
 */
package io.devlight.data.network.source

import io.devlight.data.network.model.base.response.ResponseNetModel
import io.devlight.data.network.model.laboratory.feedback.LaboratoryFeedbackNetModel
import io.devlight.data.network.model.laboratory.feedback.LaboratoryMyFeedbackNetModel
import io.devlight.data.network.model.laboratory.feedback.request.LaboratoryMyFeedbackRequestNetModel
import io.devlight.data.network.model.laboratory.feedback.response.LaboratoryFeedbackResponseNetModel
import io.devlight.data.network.model.sms.SmsNetModel

interface LaboratoryFeedbackNetSource {
    /**
     * Has no recommendation filter, unlike the doctor feedback listing.
     */
    suspend fun getLaboratoryFeedbacks(
        id: Long,
        page: Int,
        perPage: Int,
        withText: Boolean,
        scores: List<Int>,
    ): LaboratoryFeedbackResponseNetModel

    suspend fun getFeedback(laboratoryId: Long, feedbackId: Long): LaboratoryFeedbackNetModel
    /**
     * Nullable return, so callers must handle getting no own feedback back.
     */
    suspend fun getMyFeedback(laboratoryId: Long, feedbackId: Long): LaboratoryMyFeedbackNetModel?
    suspend fun createFeedback(feedbackRequestNetModel: LaboratoryMyFeedbackRequestNetModel): ResponseNetModel<SmsNetModel>
    suspend fun createFeedbackConfirmSmsCode(phone: String, code: String): ResponseNetModel<SmsNetModel>
    suspend fun createFeedbackResendSmsCode(phone: String): ResponseNetModel<SmsNetModel>
    suspend fun editFeedback(feedbackRequestNetModel: LaboratoryMyFeedbackRequestNetModel): ResponseNetModel<SmsNetModel>
}
