/*
 * Routes an incoming push to a feedback screen, but only when the push names the doctor currently
 * loaded in doctorModelLiveData. The pager is switched to page 1 before navigating. Preview and
 * edit fetch the feedback through the view model and open the screen in a callback, while create
 * opens at once. A null model, an unmatched type or a different doctor returns false; a matching
 * doctor returns true, even when navigation is then skipped.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.FcmNotificationType
import io.devlight.model.fcm.typemodel.FcmNotificationDoctorFeedbackCreateModel
import io.devlight.model.fcm.typemodel.FcmNotificationDoctorFeedbackEditModel
import io.devlight.model.fcm.typemodel.FcmNotificationDoctorFeedbackPreviewModel

/**
 * Обрабатывает входящий FCM пуш и вернет, была ли обработка
 */
internal fun DoctorDetailActivity.handleFcmNotificationModel(model: FcmNotificationModel?): Boolean {
    return when (model?.type) {
        FcmNotificationType.DOCTOR_FEEDBACK_PREVIEW -> {
            // The cast assumes each type value comes with its matching subclass; a mismatch throws
            // ClassCastException.
            model as FcmNotificationDoctorFeedbackPreviewModel

            val currentDoctorId = viewModel.doctorModelLiveData.value?.id

            // Example: a push for doctor 7 while doctor 7 is shown is handled; while doctor 9 is
            // shown, it returns false.
            if (currentDoctorId != null && model.doctorId == currentDoctorId) {
                viewBinding.vpDoctorDetail.setCurrentItem(1)
                // Navigation waits for the fetch callback, but true is returned at once without
                // waiting for the fetch.
                viewModel.getDoctorFeedback(model.feedbackId) {
                    doctorNavigable.openDoctorFeedbackDetail(
                        this,
                        currentDoctorId,
                        it,
                        true,
                        null
                    )
                }
                true
            } else {
                false
            }
        }
        FcmNotificationType.DOCTOR_FEEDBACK_CREATE -> {
            model as FcmNotificationDoctorFeedbackCreateModel

            val currentDoctorId = viewModel.doctorModelLiveData.value?.id

            if (currentDoctorId != null && model.doctorId == currentDoctorId) {
                // A second read of the LiveData value; if it is null by now, the push is consumed
                // without navigation.
                val doctor = viewModel.doctorModelLiveData.value
                    ?: return true

                // A given clinic id must belong to this doctor, otherwise the push is consumed
                // without opening anything; a null clinic id skips the check and is passed on as
                // null.
                if (model.clinicId != null) {
                    doctor.clinics.find {
                        it.id == model.clinicId
                    } ?: return true
                }

                viewBinding.vpDoctorDetail.setCurrentItem(1)

                doctorNavigable.openDoctorFeedbackCreate(this, doctor, model.clinicId)

                true
            } else {
                false
            }
        }
        FcmNotificationType.DOCTOR_FEEDBACK_EDIT -> {
            model as FcmNotificationDoctorFeedbackEditModel

            val currentDoctorId = viewModel.doctorModelLiveData.value?.id

            if (currentDoctorId != null && model.doctorId == currentDoctorId) {
                val doctor = viewModel.doctorModelLiveData.value
                    ?: return true

                viewBinding.vpDoctorDetail.setCurrentItem(1)

                // This branch fetches through getFeedback, unlike the preview branch.
                viewModel.getFeedback(model.feedbackId) {
                    doctorNavigable.openDoctorFeedbackEdit(
                        this,
                        it,
                        doctor
                    )
                }
                true
            } else {
                false
            }
        }
        else -> {
            false
        }
    }
}
