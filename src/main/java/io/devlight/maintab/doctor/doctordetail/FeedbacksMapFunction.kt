/*
 * Returns the feedbacks of its input; anything but a DoctorFeedbackResponseModel, null included,
 * fails the cast and throws.
 */
package io.devlight.maintab.doctor.doctordetail

import androidx.arch.core.util.Function

import io.devlight.model.doctor.feedback.response.DoctorFeedbackResponseModel

class FeedbacksMapFunction : Function<Any?, Any?> {

    override fun apply(input: Any?): Any? {
        input as DoctorFeedbackResponseModel
        return input.feedbacks
    }
}
