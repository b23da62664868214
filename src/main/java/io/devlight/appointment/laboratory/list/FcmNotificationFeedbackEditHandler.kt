/*
 * Acts on a push notification only when its type is laboratory feedback edit. It fetches that
 * feedback through the fragment's view model, opens the feedback edit screen, and returns whether
 * the notification was consumed.
 */
package io.devlight.appointment.laboratory.list

import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.FcmNotificationType
import io.devlight.model.fcm.typemodel.FcmNotificationLaboratoryFeedbackEditModel
import io.devlight.model.laboratory.feedback.LaboratoryMyFeedbackModel

internal class FcmNotificationFeedbackEditHandler(
    private val fragment: LaboratoryAppointmentListFragment
) {

    /**
     * A null model has a null type, so it falls to else and returns false.
     */
    suspend operator fun invoke(model: FcmNotificationModel?): Boolean {
        val isFcmNotificationHandled = when (model?.type) {
            FcmNotificationType.LABORATORY_FEEDBACK_EDIT -> {
                model as FcmNotificationLaboratoryFeedbackEditModel

                // Without an activity nothing is fetched; the edit screen opens from the callback
                // once the feedback arrives, with no city or appointment passed.
                fragment.activity?.let { activity ->
                    fragment.viewModel.getFeedbackDetails(
                        laboratoryId = model.laboratoryId,
                        feedbackId = model.feedbackId
                    ) { feedback: LaboratoryMyFeedbackModel ->
                        fragment.laboratoryNavigable.openLaboratoryFeedbackEdit(
                            context = activity,
                            feedback = feedback,
                            laboratoryId = model.laboratoryId,
                            cityId = null,
                            appointmentId = null
                        )
                    }
                }
                // Returned whenever the type matches, whether or not an activity was present.
                true
            }

            else -> false
        }
        return isFcmNotificationHandled
    }
}
