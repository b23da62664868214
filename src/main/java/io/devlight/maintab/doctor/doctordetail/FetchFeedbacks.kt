/*
 * Fetches one page of a doctor's reviews, maps it, and updates the view model's page number and
 * next-page flag. With a null doctor id it makes no request and returns the feedbacks already
 * published, or an empty response.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.core.common.extension.isTrue
import io.devlight.model.doctor.feedback.response.DoctorFeedbackResponseModel
import java.util.ArrayList

internal suspend fun ConsultationDoctorDetailViewModel.fetchFeedbacks(
    doctorId: Long?,
    pendingPage: Int,
):DoctorFeedbackResponseModel{
    if (doctorId == null) {

        return doctorFeedbacksResultLiveData.value ?: DoctorFeedbackResponseModel()
    }

    val filterTags = doctorFeedbackFilterScoreLiveData.value ?: ArrayList()
    val mustContainText = mustDoctorFeedbackContainTextLiveData.value.isTrue()

    // The offset is page times page size, so page 2 with 10 per page skips 20 reviews.
    val result = telemedRepository.getDoctorReviews(
        doctorId.toInt(),
        feedbackPerPage,
        feedbackPerPage * pendingPage
    )

    val mappedDoctorFeedbacks: DoctorFeedbackResponseModel =
        doctorFeedbackResponseModelMapper.mapFrom(result)
    currentFeedbackPage = pendingPage

    hasFeedbacksNextPage = mappedDoctorFeedbacks.total > feedbackPerPage * (pendingPage + 1)
    return mappedDoctorFeedbacks

}
