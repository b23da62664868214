/*
 * Suspending wrapper that hands the feedback and the doctor, both fixed at construction, to the
 * success callback in that order.
 */
package io.devlight.appointment.doctor.detail

import io.devlight.model.doctor.DoctorDetailModel
import io.devlight.model.doctor.feedback.response.DoctorMyFeedbackModel

class FeedbackDetailsSuccessAction(
    private val onSuccess: (DoctorMyFeedbackModel, DoctorDetailModel) -> Unit,
    private val feedback: DoctorMyFeedbackModel,
    private val doctor: DoctorDetailModel
) {
    suspend operator fun invoke() {
        onSuccess(feedback, doctor)
    }
}
