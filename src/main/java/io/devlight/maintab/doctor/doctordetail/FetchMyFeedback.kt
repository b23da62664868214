/*
 * Loads the user's own feedback for a doctor, maps it to DoctorMyFeedbackModel and hands it to
 * onSuccess, with the same steps for both view models. A repository result that is not a
 * DoctorMyFeedbackRepoModel makes the cast throw before onSuccess runs.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.data.repository.model.doctor.feedback.response.DoctorMyFeedbackRepoModel
import io.devlight.model.doctor.feedback.response.DoctorMyFeedbackModel

internal suspend fun ConsultationDoctorDetailViewModel.fetchMyFeedback(
    onSuccess: (DoctorMyFeedbackModel) -> Unit,
    id: Long
) {
    val result = feedbackRepository.getMyFeedback(id)
    val mapped = feedbackModelMapper.mapFrom((result as DoctorMyFeedbackRepoModel))
    onSuccess(mapped)
}

internal suspend fun DoctorDetailViewModel.fetchMyFeedback(
    onSuccess: (DoctorMyFeedbackModel) -> Unit,
    doctorId: Long
) {
    val myFeedbackResponse = feedbackRepository.getMyFeedback(doctorId)
    onSuccess.invoke(feedbackModelMapper.mapFrom(myFeedbackResponse as DoctorMyFeedbackRepoModel))
}
