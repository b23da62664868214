package io.devlight.data.repository

import io.devlight.data.repository.model.doctor.feedback.request.DoctorFeedbackRequestRepoModel
import io.devlight.data.repository.model.doctor.feedback.response.DoctorFeedbackRepoModel
import io.devlight.data.repository.model.doctor.feedback.response.DoctorFeedbackResponseRepoModel
import io.devlight.data.repository.model.doctor.feedback.response.DoctorMyFeedbackRepoModel

/**
 * Reads a doctor's feedback list, the current user's own feedback and single feedback items, and
 * creates or edits feedback with SMS code confirmation and resend. The create, edit and confirm
 * calls share a Triple result of two nullable Ints and a nullable String, while resend returns
 * only a pair of a nullable Int and a nullable String.
 */
interface DoctorFeedbackRepository {

   /**
    * Paging is required, withText is a plain Boolean, scores takes several values at once, and
    * recommendation is nullable.
    */
   suspend fun getDoctorFeedbacks(
      id: Long,
      page: Int,
      perPage: Int,
      withText: Boolean,
      scores: List<Int>,
      recommendation: Boolean?,
   ): DoctorFeedbackResponseRepoModel

   /**
    * The result is nullable, so callers must handle a doctor with no feedback from the user.
    */
   suspend fun getMyFeedback(id: Long): DoctorMyFeedbackRepoModel?

   suspend fun getDoctorFeedback(doctorId: Long, feedbackId: Long): DoctorFeedbackRepoModel

   suspend fun createFeedback(feedbackRequestRepoModel: DoctorFeedbackRequestRepoModel): Triple<Int?, Int?, String?>

   suspend fun editFeedback(feedbackRequestRepoModel: DoctorFeedbackRequestRepoModel): Triple<Int?, Int?, String?>

   suspend fun createFeedbackConfirmSmsCode(phone: String, code: String): Triple<Int?, Int?, String?>

   suspend fun createFeedbackResendSmsCode(phone: String): Pair<Int?, String?>
}
