/*
 * Records a loaded feedback page on either doctor detail view model by storing the page number,
 * setting the next-page flag and passing the merged response to the feedback LiveData. The first
 * response is used only to judge the next page.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.model.doctor.feedback.response.DoctorFeedbackResponseModel

internal fun ConsultationDoctorDetailViewModel.applyLoadedFeedbacks(
    pendingPage: Int, response: DoctorFeedbackResponseModel,
    responseWithAddedFeedbacks: DoctorFeedbackResponseModel
) {
    this.currentFeedbackPage = pendingPage
    // Pages count from 0: with 10 per page and pendingPage 1, a total of 21 allows another page,
    // but 20 does not.
    this.hasFeedbacksNextPage = response.total > (feedbackPerPage * (pendingPage + 1))
    value(this.doctorFeedbacksResultLiveData,responseWithAddedFeedbacks)
}

internal fun DoctorDetailViewModel.applyLoadedFeedbacks(
    feedbackPage: Int,
    currentFeedbackResponse: DoctorFeedbackResponseModel,
    nextFeedbackResponse: DoctorFeedbackResponseModel
) {
    currentFeedbackPage = feedbackPage
    // A full page counts as a sign of more: with 10 per page, 10 received sets true and 9 sets
    // false.
    hasFeedbacksNextPage = currentFeedbackResponse.feedbacks.size >= feedbackPerPage
    doctorFeedbacksResultLiveData.value(nextFeedbackResponse)
}
