/*
 * Declares suspend operations to page through a laboratory's feedback, read single entries, and
 * create or edit the user's own feedback with SMS confirmation.
 */
package io.devlight.data.repository

import io.devlight.data.repository.model.laboratory.feedback.LaboratoryFeedbackRepoModel
import io.devlight.data.repository.model.laboratory.feedback.LaboratoryFeedbackResponseRepoModel
import io.devlight.data.repository.model.laboratory.feedback.LaboratoryMyFeedbackRepoModel
import io.devlight.data.repository.model.laboratory.feedback.request.LaboratoryMyFeedbackRequestRepoModel

interface LaboratoryFeedbackRepository {
    /**
     * Results are paged by page and perPage and narrowed by withText and the scores list.
     */
    suspend fun getLaboratoryFeedbacks(id: Long, page: Int, perPage: Int, withText: Boolean, scores: List<Int>): LaboratoryFeedbackResponseRepoModel

    suspend fun getFeedback(laboratoryId: Long, feedbackId: Long): LaboratoryFeedbackRepoModel?

    suspend fun getMyFeedback(laboratoryId: Long, feedbackId: Long): LaboratoryMyFeedbackRepoModel?

    suspend fun createFeedback(feedbackRequestRepoModel: LaboratoryMyFeedbackRequestRepoModel): Triple<Int, Int, String>

    /**
     * Create, confirm and edit return a Triple of two Ints and a String, while resend returns a
     * Pair whose String may be null.
     */
    suspend fun createFeedbackResendSmsCode(phone: String): Pair<Int, String?>

    suspend fun createFeedbackConfirmSmsCode(phone: String, code: String): Triple<Int, Int, String>

    suspend fun editFeedback(feedbackRequestRepoModel: LaboratoryMyFeedbackRequestRepoModel): Triple<Int, Int, String>
}
