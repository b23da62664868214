/*
 * Once a fetched feedback arrives, opens its detail screen for the fixed doctor, passing false as
 * the fourth argument where the notification opener passes true.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.model.doctor.feedback.response.DoctorFeedbackModel

internal class FirebaseFeedbackDetailOpener(
    private val activity: ConsultationDoctorDetailActivity,
    private val doctorId: Long,
) : (DoctorFeedbackModel) -> Unit {

    override fun invoke(feedback: DoctorFeedbackModel) {
        activity.doctorNavigable.openDoctorFeedbackDetail(
            activity,
            doctorId,
            feedback,
            false,
            null
        )
    }
}
