/*
 * Once a fetched feedback arrives, opens its detail screen for the fixed doctor through the
 * activity's navigator. It passes true as the fourth argument, where the dynamic-link opener
 * passes false.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.model.doctor.feedback.response.DoctorFeedbackModel

internal class FcmFeedbackDetailOpener(
    private val activity: ConsultationDoctorDetailActivity,
    private val doctorId: Long,
) : (DoctorFeedbackModel) -> Unit {

    override fun invoke(feedback: DoctorFeedbackModel) {
        activity.doctorNavigable.openDoctorFeedbackDetail(
            activity,
            doctorId,
            feedback,
            true,
            null
        )
    }
}
