/*
 * Ignores the feedback it receives; it fills a slot where a callback is required but no follow-up
 * is wanted.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.model.doctor.feedback.response.DoctorMyFeedbackModel

internal object EmptyFeedbackCallback : (DoctorMyFeedbackModel) -> Unit {

    override fun invoke(feedback: DoctorMyFeedbackModel) {
    }
}
