/*
 * Reloads one page of a doctor's feedbacks using the current text, score and recommendation
 * filters. It then records the page number and whether another page may follow. With no doctor id
 * it returns the last result, or an empty model.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.core.common.extension.isTrue
import io.devlight.data.repository.model.doctor.feedback.response.DoctorFeedbackResponseRepoModel
import io.devlight.model.doctor.feedback.response.DoctorFeedbackResponseModel

internal suspend fun DoctorDetailViewModel.fetchRefreshedFeedbacks(doctorId: Long?, feedbackPage: Int): DoctorFeedbackResponseModel {
    if (doctorId == null)
        return doctorFeedbacksResultLiveData.value ?: DoctorFeedbackResponseModel()

    val currentFeedbackResponse = feedbackRepository.getDoctorFeedbacks(
        doctorId, feedbackPage, feedbackPerPage,
        withText = mustDoctorFeedbackContainTextLiveData.value.isTrue(),
        scores = doctorFeedbackFilterScoreLiveData.value ?: arrayListOf(),
        recommendation = doctorFeedbackRecommendedLiveData.value
    ).let {
        doctorFeedbackResponseModelMapper.mapFrom(it)
    }
    // The page state changes only after the fetch and mapping return without throwing.
    currentFeedbackPage = feedbackPage
    // A full page, for example 10 of 10, counts as having more; 7 of 10 does not.
    hasFeedbacksNextPage = currentFeedbackResponse.feedbacks.size >= feedbackPerPage
    return currentFeedbackResponse

}
