package io.devlight.maintab.doctor.doctordetail

import io.devlight.model.doctor.feedback.response.DoctorFeedbackResponseModel

internal fun DoctorDetailViewModel.applyLoadedFeedbacks(
    feedbackPage: Int,
    currentFeedbackResponse: DoctorFeedbackResponseModel,
    nextFeedbackResponse: DoctorFeedbackResponseModel
) {
    currentFeedbackPage = feedbackPage
    // A full page means more may follow, e.g. 10 of 10 gives true.
    hasFeedbacksNextPage = currentFeedbackResponse.feedbacks.size >= feedbackPerPage
    doctorFeedbacksResultLiveData.value(nextFeedbackResponse)
}
