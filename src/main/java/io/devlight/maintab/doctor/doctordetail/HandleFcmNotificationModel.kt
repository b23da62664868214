/*
 * Reacts to a push notification on a doctor's detail page, acting only when the notification's
 * doctor ID equals the loaded doctor's ID. Matching preview, create and edit notifications switch
 * the pager to its second page. Preview also fetches the feedback and opens its detail, and edit
 * fetches the feedback again with a no-op callback. False means no doctor is loaded, the IDs
 * differ, or the type is not handled.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.FcmNotificationType
import io.devlight.model.fcm.typemodel.FcmNotificationDoctorFeedbackCreateModel
import io.devlight.model.fcm.typemodel.FcmNotificationDoctorFeedbackEditModel
import io.devlight.model.fcm.typemodel.FcmNotificationDoctorFeedbackPreviewModel

internal suspend fun ConsultationDoctorDetailActivity.handleFcmNotificationModel(
    model: FcmNotificationModel?,
): Boolean {
    return when (model?.type) {
        FcmNotificationType.DOCTOR_FEEDBACK_PREVIEW -> {
            model as FcmNotificationDoctorFeedbackPreviewModel
            val doctorId = viewModel.doctorModelLiveData.value?.doctor?.id

            // Example: a notification for doctor 42 while doctor 42 is loaded is claimed; doctor
            // 41, or a null loaded ID, returns false.
            val eventHandled = if (doctorId != null && model.doctorId == doctorId) {
                viewBinding.vpDoctorDetail.currentItem = 1
                viewModel.getDoctorFeedback(model.feedbackId, FcmFeedbackDetailOpener(this, doctorId))

                true
            } else {
                false
            }

            eventHandled
        }

        FcmNotificationType.DOCTOR_FEEDBACK_CREATE -> {
            model as FcmNotificationDoctorFeedbackCreateModel
            val doctorId = viewModel.doctorModelLiveData.value?.doctor?.id

            if (doctorId != null && model.doctorId == doctorId) {
                val doctorSlotModel = viewModel.doctorModelLiveData.value ?: return true

                // the doctor may work in more than one clinic
                if (model.clinicId != null && doctorSlotModel.doctor.clinics.find { it.id == model.clinicId } == null) {
                    return true // stop handle event
                }

                viewBinding.vpDoctorDetail.currentItem = 1
                true
            } else {
                false
            }
        }

        FcmNotificationType.DOCTOR_FEEDBACK_EDIT -> {
            model as FcmNotificationDoctorFeedbackEditModel
            val doctorId = viewModel.doctorModelLiveData.value?.doctor?.id
            val eventHandled = if (doctorId != null && model.doctorId == doctorId) {
                viewModel.doctorModelLiveData.value ?: return true

                viewBinding.vpDoctorDetail.currentItem = 1
                // The callback discards the fetched feedback.
                viewModel.getFeedback(model.feedbackId, EmptyFeedbackCallback)
                true
            } else {
                false
            }

            eventHandled
        }

        else -> false
    }
}
