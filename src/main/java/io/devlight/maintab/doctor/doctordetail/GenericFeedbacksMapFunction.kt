/*
 * Extracts the feedback list of a DoctorFeedbackResponseModel; any other input type makes the cast
 * throw.
 */
package io.devlight.maintab.doctor.doctordetail

import androidx.arch.core.util.Function
import io.devlight.model.doctor.feedback.response.DoctorFeedbackResponseModel

class GenericFeedbacksMapFunction<I, O> : Function<I, O> {
    override fun apply(input: I): O {
        return (input as DoctorFeedbackResponseModel).feedbacks as O
    }
}
