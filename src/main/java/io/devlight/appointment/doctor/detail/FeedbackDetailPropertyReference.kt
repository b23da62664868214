/*
 * A mutable bound property reference to DoctorAppointmentDetailViewModel.feedbackDetail whose get
 * and set forward to the receiver's property; the string argument is the JVM descriptor of the
 * property's getter.
 */
package io.devlight.appointment.doctor.detail

import io.devlight.model.doctor.feedback.response.DoctorFeedbackModel
import kotlin.jvm.internal.MutablePropertyReference0Impl

private class FeedbackDetailPropertyReference(receiver: Any?) : MutablePropertyReference0Impl(
    receiver,
    DoctorAppointmentDetailViewModel::class.java,
    "feedbackDetail",
    "getFeedbackDetail()Lio/devlight/model/doctor/feedback/response/DoctorFeedbackModel;",
    0
) {
    override fun get(): Any? {
        return (this.receiver as DoctorAppointmentDetailViewModel).feedbackDetail
    }

    /**
     * Throws ClassCastException if the receiver is not the view model, or if value is non-null and
     * not a DoctorFeedbackModel.
     */
    override fun set(value: Any?) {
        (this.receiver as DoctorAppointmentDetailViewModel).feedbackDetail =
            value as DoctorFeedbackModel?
    }
}
