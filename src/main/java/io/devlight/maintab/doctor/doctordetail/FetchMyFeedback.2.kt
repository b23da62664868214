package io.devlight.maintab.doctor.doctordetail

import io.devlight.data.repository.model.doctor.feedback.response.DoctorMyFeedbackRepoModel
import io.devlight.model.doctor.feedback.response.DoctorMyFeedbackModel

internal suspend fun DoctorDetailViewModel.fetchMyFeedback(
    onSuccess: (DoctorMyFeedbackModel) -> Unit,
    doctorId: Long
) {
    val myFeedbackResponse = feedbackRepository.getMyFeedback(doctorId)
    // Nothing reaches the callback if the fetch throws; otherwise the mapped model is delivered.
    onSuccess.invoke(feedbackModelMapper.mapFrom(myFeedbackResponse))
}
