/*
 * Routes an incoming push notification model to a screen of MainActivity according to its type.
 * Most branches share one pattern: if the activity is paused, navigable.openMain is called first,
 * then a main or appointment tab is opened, sometimes with a lambda that resets and rebuilds that
 * tab's fragment stack. The result is false only for a null model or type,
 * LABORATORY_FEEDBACK_EDIT, TELEMED_SLOT_ONLINE and the grouped catalog, page, filter and feedback
 * types. Every other path returns true.
 */
package io.devlight.main

import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.FcmNotificationType
import io.devlight.model.fcm.typemodel.FcmNotificationConsultationDoctorOnlineModel
import io.devlight.model.fcm.typemodel.FcmNotificationOnlineConsultationModel
import io.devlight.navigation.MainNavigable

internal suspend fun MainActivity.handleFcmNotification(model: FcmNotificationModel?): Boolean {
    // A non-empty firebaseDeepLink in the view model takes precedence, so the notification is
    // skipped entirely and true is returned.
    if (viewModel.firebaseDeepLink.isNullOrEmpty().not()) {
        return true
    }
    // A null model or null type matches the null branch and reaches return false without
    // navigating.
    when (model?.type) {
        null -> Unit
        FcmNotificationType.MAIN_SCREEN -> {
            // Only a MAIN_SCREEN notification without a message navigates, clearing the main tab
            // back to its host; one with a message still returns true but changes nothing.
            if (model?.message.isNullOrEmpty()) {
                if (isPaused) {
                    navigable.openMain(this)
                }
                openMainTab { it.clearStackToHost() }
            }
            return true
        }
        FcmNotificationType.DOCTOR_APPOINTMENTS -> {
            if (isPaused) {
                navigable.openMain(this)
            }
            openAppointmentTab(MainNavigable.AppointmentTab.DOCTOR)
            return true
        }
        FcmNotificationType.LABORATORY_APPOINTMENTS -> {
            if (isPaused) {
                navigable.openMain(this)
            }
            openAppointmentTab(MainNavigable.AppointmentTab.LABORATORY)
            return true
        }
        FcmNotificationType.PHARMACY_MEDICAMENT_APPOINTMENTS -> {
            if (isPaused) {
                navigable.openMain(this)
            }
            openAppointmentTab(MainNavigable.AppointmentTab.PHARMACY_ORDER)
            return true
        }
        // Unlike the appointment branches above, this branch and TELEMED_SLOT_ONLINE fall through
        // to return false after navigating.
        FcmNotificationType.LABORATORY_FEEDBACK_EDIT -> {
            if (isPaused) {
                navigable.openMain(this)
            }
            openAppointmentTab(MainNavigable.AppointmentTab.LABORATORY)
        }
        FcmNotificationType.TELEMED_SLOT_ONLINE -> {
            if (isPaused) {
                navigable.openMain(this)
            }
            openMainTab()
        }
        FcmNotificationType.TELEMED_DOCTOR_ONLINE -> {
            // If the model is not the doctor-online subtype, the branch returns true without
            // navigating; otherwise the main tab is reset and rebuilt as consultation, then the
            // consultation list for that doctor, with doctorId converted to Long.
            val notificationModal = (model as? FcmNotificationConsultationDoctorOnlineModel) ?: return true
            if (isPaused) {
                navigable.openMain(this)
            }
            openMainTab {
                it.clearStackToHost()
                it.openConsultation(this@handleFcmNotification)
                it.openConsultationList(this@handleFcmNotification, notificationModal.doctorId.toLong(), isOnline = true)
            }
            return true
        }
        FcmNotificationType.ONLINE_CONSULTATION -> {
            val notificationModal = (model as? FcmNotificationOnlineConsultationModel) ?: return true
            if (isPaused) {
                navigable.openMain(this)
            }
            openMainTab {
                it.clearStackToHost()
                it.openAppointment(this@handleFcmNotification)
                it.openConsultation(this@handleFcmNotification)
                // The last screen is chosen by consultation type; for example, CHAT pushes the
                // chat screen on top of appointment and consultation, while a null or other type
                // leaves consultation on top.
                when (notificationModal.onlineConsultationType) {
                    FcmNotificationOnlineConsultationModel.OnlineConsultationType.AUDIO -> it.openAudioConsultation(this@handleFcmNotification, notificationModal.specialtiesString)
                    FcmNotificationOnlineConsultationModel.OnlineConsultationType.CHAT -> it.openChatConsultation(this@handleFcmNotification)
                    FcmNotificationOnlineConsultationModel.OnlineConsultationType.VIDEO -> it.openVideoConsultation(this@handleFcmNotification)
                    else -> Unit
                }
            }
            // The event carries the consultation type key, which is null when the type is null,
            // and the specialties string.
            analyticsHelper.logEvent(
                AnalyticEvent(
                    eventName = AnalyticsHelper.EventName.ONLINE_CONSULTATION,
                    eventProps = {
                        toValue(AnalyticsHelper.EventProperty.CONSULTATION_TYPE, notificationModal.onlineConsultationType?.key)
                        toValue(AnalyticsHelper.EventProperty.SPECIALTIES, notificationModal.specialtiesString)
                    }
                )
            )
            return true
        }

        // These types only bring up the main tab and then return false.
        FcmNotificationType.DOCTOR_CATALOG_CLINIC_ON_MAP,
        FcmNotificationType.LABORATORY_PAGE,
        FcmNotificationType.DOCTOR_FEEDBACK_PREVIEW,
        FcmNotificationType.DOCTOR_FEEDBACK_CREATE,
        FcmNotificationType.DOCTOR_FEEDBACK_EDIT,
        FcmNotificationType.LABORATORY_FEEDBACK_CREATE,
        FcmNotificationType.DOCTOR_PAGE,
        FcmNotificationType.DOCTOR_SEARCH_FILTER,
        FcmNotificationType.LABORATORY_SEARCH_FILTER,
        FcmNotificationType.PHARMACY_MEDICAMENT_CATALOG,
        FcmNotificationType.PHARMACY_MEDICAMENT_DETAILS,
        FcmNotificationType.PHARMACY_MEDICAMENT_CART -> {
            if (isPaused) {
                navigable.openMain(this)
            }
            openMainTab()
        }
        else -> return true
    }
    return false
}
