/*
 * Suspending loader that fetches feedback by id through the view model's repository and maps it.
 */
package io.devlight.appointment.doctor.detail

import io.devlight.model.doctor.feedback.response.DoctorMyFeedbackModel

class FeedbackLoader(
    private val viewModel: DoctorAppointmentDetailViewModel,
    private val feedbackId: Long
) {
    suspend operator fun invoke(): DoctorMyFeedbackModel {
        // A null repository result throws NullPointerException at the non-null assertion, so the
        // mapper is never reached.
        return viewModel.doctorMyFeedbackModelMapper.mapFrom(
            viewModel.doctorFeedbackRepository.getMyFeedback(feedbackId)!!
        )
    }
}
