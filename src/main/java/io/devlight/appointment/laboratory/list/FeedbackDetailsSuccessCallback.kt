/*
 * Holds one feedback model and a success lambda, so invoke later delivers that same model to it.
 */
package io.devlight.appointment.laboratory.list

import io.devlight.model.laboratory.feedback.LaboratoryMyFeedbackModel

internal class FeedbackDetailsSuccessCallback(
    private val onSuccess: (LaboratoryMyFeedbackModel) -> Unit,
    private val feedback: LaboratoryMyFeedbackModel,
) {

    fun invoke() {
        onSuccess(feedback)
    }

}
