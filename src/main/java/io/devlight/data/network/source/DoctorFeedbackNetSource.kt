/*
 * Declares suspend operations for doctor feedback: paged filtered listing, fetching one entry or
 * the user's own, and creating or editing. Create, edit, SMS confirmation and resend all return an
 * SMS model inside a response wrapper.
 */
package io.devlight.data.network.source

import io.devlight.data.network.model.base.response.ResponseNetModel
import io.devlight.data.network.model.doctor.feedback.request.DoctorFeedbackRequestNetModel
import io.devlight.data.network.model.doctor.feedback.response.DoctorFeedbackNetModel
import io.devlight.data.network.model.doctor.feedback.response.DoctorFeedbackResponseNetModel
import io.devlight.data.network.model.doctor.feedback.response.DoctorMyFeedbackNetModel
import io.devlight.data.network.model.sms.SmsNetModel

interface DoctorFeedbackNetSource {
    /**
     * withText and scores always narrow the page; recommendation is the only nullable filter.
     */
    suspend fun getDoctorFeedbacks(
        id: Long,
        page: Int,
        perPage: Int,
        withText: Boolean,
        scores: List<Int>,
        recommendation: Boolean?,
    ): DoctorFeedbackResponseNetModel

    suspend fun getDoctorFeedback(doctorId: Long, feedbackId: Long): DoctorFeedbackNetModel
    /**
     * Takes one id and never returns null, while the laboratory counterpart takes two ids and may
     * return null.
     */
    suspend fun getMyFeedback(id: Long): DoctorMyFeedbackNetModel
    suspend fun createFeedback(feedbackRequestNetModel: DoctorFeedbackRequestNetModel): ResponseNetModel<SmsNetModel>
    suspend fun createFeedbackConfirmSmsCode(phone: String, code: String): ResponseNetModel<SmsNetModel>
    suspend fun createFeedbackResendSmsCode(phone: String): ResponseNetModel<SmsNetModel>
    suspend fun editFeedback(feedbackRequestNetModel: DoctorFeedbackRequestNetModel): ResponseNetModel<SmsNetModel>
}
