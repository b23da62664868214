/*
 * Fetches doctor feedback by doctor id and id, maps it to a model, and hands it to the callback.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.model.doctor.feedback.response.DoctorFeedbackModel

internal suspend fun fetchDoctorFeedback(
    viewModel: DoctorDetailViewModel,
    doctorId: Long,
    id: Long,
    onSuccess: (DoctorFeedbackModel) -> Unit
) {
    val repository = viewModel.feedbackRepository

    val doctorFeedback =
        repository.getDoctorFeedback(
            doctorId,
            id
        )

    val successData = viewModel
        .doctorFeedbackModelMapper
        .mapFrom(doctorFeedback)

    // Reached only if fetch and mapping both complete without throwing.
    onSuccess(successData)
}
