/*
 * Rebuilds a typed notification model from a broadcast's extras, saves it through the repository
 * and may then open the auth or main screen. onReceive resolves its dependencies from the
 * application's Kodein container, checks that both the model and type extras are present, and uses
 * the type enum to pick the concrete Parcelable class to read. A coroutine then maps and saves the
 * model before any navigation happens. The doctor-online type also confirms its push id when one
 * is present and always navigates. Every other type navigates only when its message is null or
 * empty, and the shared isMainRunning flag decides between auth and main.
 */
package io.devlight.firebase.fcm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.devlight.core.platform.delegate.property.ValDelegate
import io.devlight.core.platform.mapper.fcm.FcmNotificationModelMapper
import io.devlight.data.repository.FcmNotificationRepository
import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.FcmNotificationType
import io.devlight.model.fcm.typemodel.FcmNotificationConsultationDeclineModel
import io.devlight.model.fcm.typemodel.FcmNotificationConsultationDoctorOnlineModel
import io.devlight.model.fcm.typemodel.FcmNotificationConsultationFinishedModel
import io.devlight.model.fcm.typemodel.FcmNotificationConsultationFinishedRequestModel
import io.devlight.model.fcm.typemodel.FcmNotificationConsultationNewModel
import io.devlight.model.fcm.typemodel.FcmNotificationConsultationPageModel
import io.devlight.model.fcm.typemodel.FcmNotificationConsultationSlotChangedModel
import io.devlight.model.fcm.typemodel.FcmNotificationConsultationSlotNewModel
import io.devlight.model.fcm.typemodel.FcmNotificationConsultationSlotOnlineModel
import io.devlight.model.fcm.typemodel.FcmNotificationDoctorAppointmentsModel
import io.devlight.model.fcm.typemodel.FcmNotificationDoctorCatalogClinicOnMapModel
import io.devlight.model.fcm.typemodel.FcmNotificationDoctorCatalogSearchFilterModel
import io.devlight.model.fcm.typemodel.FcmNotificationDoctorFeedbackCreateModel
import io.devlight.model.fcm.typemodel.FcmNotificationDoctorFeedbackEditModel
import io.devlight.model.fcm.typemodel.FcmNotificationDoctorFeedbackPreviewModel
import io.devlight.model.fcm.typemodel.FcmNotificationDoctorPageModel
import io.devlight.model.fcm.typemodel.FcmNotificationLaboratoryAppointmentModel
import io.devlight.model.fcm.typemodel.FcmNotificationLaboratoryCatalogSearchFilterModel
import io.devlight.model.fcm.typemodel.FcmNotificationLaboratoryFeedbackCreateModel
import io.devlight.model.fcm.typemodel.FcmNotificationLaboratoryFeedbackEditModel
import io.devlight.model.fcm.typemodel.FcmNotificationLaboratoryPageModel
import io.devlight.model.fcm.typemodel.FcmNotificationMainPageModel
import io.devlight.model.fcm.typemodel.FcmNotificationOnlineConsultationModel
import io.devlight.model.fcm.typemodel.FcmNotificationPharmacyAppointmentModel
import io.devlight.model.fcm.typemodel.FcmNotificationPharmacyMedicamentCartPageModel
import io.devlight.model.fcm.typemodel.FcmNotificationPharmacyMedicamentCatalogModel
import io.devlight.model.fcm.typemodel.FcmNotificationPharmacyMedicamentDetailPageModel
import io.devlight.navigation.Navigable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Holds no fields, so every dependency is resolved again for each broadcast, from the application
 * context passed to onReceive.
 */
class FcmNotificationHandlerReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // If the application object is not DIAware, nothing can be resolved, so the broadcast is
        // ignored without storing or navigating.
        val container = context.applicationContext as? DIAware ?: return
        // A delegated local calls the ValDelegate's getValue on every read. The flag is therefore
        // sampled when the coroutine reaches a navigation check, not when the broadcast arrives.
        val isMainRunning: Boolean by container.direct
            .instance<ValDelegate<Boolean>>(tag = "IS_MAIN_ACTIVITY_RUNNING_DELEGATE")
        // These by instance() delegates are resolved by Kodein lazily on first access, which here
        // happens only inside the launched coroutine.
        val navigable: Navigable by container.instance()
        val fcmNotificationRepository: FcmNotificationRepository by container.instance()
        val fcmModelMapper: FcmNotificationModelMapper by container.instance()

        val extras = intent.extras
        // Both keys are required. A broadcast that carries a model but no type, or a type but no
        // model, is dropped before anything is read.
        if (extras == null || !extras.containsKey("EXTRA_KEY_NOTIFICATION_MANAGER_NOTIFICATION") || !extras.containsKey("EXTRA_KEY_NOTIFICATION_MANAGER_NOTIFICATION_TYPE")) {
            return
        }
        // A key that exists but holds a null string also ends handling.
        val typeString = extras.getString("EXTRA_KEY_NOTIFICATION_MANAGER_NOTIFICATION_TYPE") ?: return
        // The when below is used as a non-null expression with no else branch, so it must cover
        // every enum constant. Adding a constant to FcmNotificationType therefore fails
        // compilation until a branch is added here.
        val fcmNotificationType = FcmNotificationType[typeString]
        // Every branch reads the same extra key but asks for a different concrete class. If
        // getParcelable returns null, onReceive returns without saving or navigating.
        val model: FcmNotificationModel = when (fcmNotificationType) {
            FcmNotificationType.MAIN_SCREEN -> {
                extras.getParcelable<FcmNotificationMainPageModel>("EXTRA_KEY_NOTIFICATION_MANAGER_NOTIFICATION") ?: return
            }

            FcmNotificationType.DOCTOR_APPOINTMENTS -> {
                extras.getParcelable<FcmNotificationDoctorAppointmentsModel>("EXTRA_KEY_NOTIFICATION_MANAGER_NOTIFICATION") ?: return
            }

            FcmNotificationType.DOCTOR_PAGE -> {
                extras.getParcelable<FcmNotificationDoctorPageModel>("EXTRA_KEY_NOTIFICATION_MANAGER_NOTIFICATION") ?: return
            }

            FcmNotificationType.DOCTOR_CATALOG_CLINIC_ON_MAP -> {
                extras.getParcelable<FcmNotificationDoctorCatalogClinicOnMapModel>("EXTRA_KEY_NOTIFICATION_MANAGER_NOTIFICATION") ?: return
            }

            FcmNotificationType.DOCTOR_FEEDBACK_PREVIEW -> {
                extras.getParcelable<FcmNotificationDoctorFeedbackPreviewModel>("EXTRA_KEY_NOTIFICATION_MANAGER_NOTIFICATION") ?: return
            }

            FcmNotificationType.DOCTOR_FEEDBACK_CREATE -> {
                extras.getParcelable<FcmNotificationDoctorFeedbackCreateModel>("EXTRA_KEY_NOTIFICATION_MANAGER_NOTIFICATION") ?: return
            }

            FcmNotificationType.DOCTOR_FEEDBACK_EDIT -> {
                extras.getParcelable<FcmNotificationDoctorFeedbackEditModel>("EXTRA_KEY_NOTIFICATION_MANAGER_NOTIFICATION") ?: return
            }

            FcmNotificationType.DOCTOR_SEARCH_FILTER -> {
                extras.getParcelable<FcmNotificationDoctorCatalogSearchFilterModel>("EXTRA_KEY_NOTIFICATION_MANAGER_NOTIFICATION") ?: return
            }

            FcmNotificationType.LABORATORY_PAGE -> {
                extras.getParcelable<FcmNotificationLaboratoryPageModel>("EXTRA_KEY_NOTIFICATION_MANAGER_NOTIFICATION") ?: return
            }

            FcmNotificationType.LABORATORY_APPOINTMENTS -> {
                extras.getParcelable<FcmNotificationLaboratoryAppointmentModel>("EXTRA_KEY_NOTIFICATION_MANAGER_NOTIFICATION") ?: return
            }

            FcmNotificationType.LABORATORY_FEEDBACK_CREATE -> {
                extras.getParcelable<FcmNotificationLaboratoryFeedbackCreateModel>("EXTRA_KEY_NOTIFICATION_MANAGER_NOTIFICATION") ?: return
            }

            FcmNotificationType.LABORATORY_FEEDBACK_EDIT -> {
                extras.getParcelable<FcmNotificationLaboratoryFeedbackEditModel>("EXTRA_KEY_NOTIFICATION_MANAGER_NOTIFICATION") ?: return
            }

            FcmNotificationType.LABORATORY_SEARCH_FILTER -> {
                extras.getParcelable<FcmNotificationLaboratoryCatalogSearchFilterModel>("EXTRA_KEY_NOTIFICATION_MANAGER_NOTIFICATION") ?: return
            }

            FcmNotificationType.ONLINE_CONSULTATION -> {
                extras.getParcelable<FcmNotificationOnlineConsultationModel>("EXTRA_KEY_NOTIFICATION_MANAGER_NOTIFICATION") ?: return
            }

            FcmNotificationType.PHARMACY_MEDICAMENT_CATALOG -> {
                extras.getParcelable<FcmNotificationPharmacyMedicamentCatalogModel>("EXTRA_KEY_NOTIFICATION_MANAGER_NOTIFICATION") ?: return
            }

            FcmNotificationType.PHARMACY_MEDICAMENT_APPOINTMENTS -> {
                extras.getParcelable<FcmNotificationPharmacyAppointmentModel>("EXTRA_KEY_NOTIFICATION_MANAGER_NOTIFICATION") ?: return
            }

            FcmNotificationType.PHARMACY_MEDICAMENT_CART -> {
                extras.getParcelable<FcmNotificationPharmacyMedicamentCartPageModel>("EXTRA_KEY_NOTIFICATION_MANAGER_NOTIFICATION") ?: return
            }

            FcmNotificationType.PHARMACY_MEDICAMENT_DETAILS -> {
                extras.getParcelable<FcmNotificationPharmacyMedicamentDetailPageModel>("EXTRA_KEY_NOTIFICATION_MANAGER_NOTIFICATION") ?: return
            }

            // An accepted order is read as the general consultation page model, not as a dedicated
            // accepted type.
            FcmNotificationType.TELEMED_ORDER_ACCEPTED -> {
                extras.getParcelable<FcmNotificationConsultationPageModel>("EXTRA_KEY_NOTIFICATION_MANAGER_NOTIFICATION") ?: return
            }

            FcmNotificationType.TELEMED_ORDER_DECLINE -> {
                extras.getParcelable<FcmNotificationConsultationDeclineModel>("EXTRA_KEY_NOTIFICATION_MANAGER_NOTIFICATION") ?: return
            }

            // Finished and cancelled orders share one model class, so the mapper and repository
            // receive both in the same shape.
            FcmNotificationType.TELEMED_ORDER_FINISHED, FcmNotificationType.TELEMED_ORDER_CANCEL -> {
                extras.getParcelable<FcmNotificationConsultationFinishedModel>("EXTRA_KEY_NOTIFICATION_MANAGER_NOTIFICATION") ?: return
            }

            FcmNotificationType.TELEMED_ORDER_FINISHED_REQUEST -> {
                extras.getParcelable<FcmNotificationConsultationFinishedRequestModel>("EXTRA_KEY_NOTIFICATION_MANAGER_NOTIFICATION") ?: return
            }

            FcmNotificationType.TELEMED_SLOT_CHANGED -> {
                extras.getParcelable<FcmNotificationConsultationSlotChangedModel>("EXTRA_KEY_NOTIFICATION_MANAGER_NOTIFICATION") ?: return
            }

            FcmNotificationType.TELEMED_SLOT_NEW -> {
                extras.getParcelable<FcmNotificationConsultationSlotNewModel>("EXTRA_KEY_NOTIFICATION_MANAGER_NOTIFICATION") ?: return
            }

            FcmNotificationType.TELEMED_SLOT_ONLINE -> {
                extras.getParcelable<FcmNotificationConsultationSlotOnlineModel>("EXTRA_KEY_NOTIFICATION_MANAGER_NOTIFICATION") ?: return
            }

            FcmNotificationType.TELEMED_DOCTOR_ONLINE -> {
                extras.getParcelable<FcmNotificationConsultationDoctorOnlineModel>("EXTRA_KEY_NOTIFICATION_MANAGER_NOTIFICATION") ?: return
            }
            FcmNotificationType.TELEMED_ORDER_NEW -> {
                extras.getParcelable<FcmNotificationConsultationNewModel>("EXTRA_KEY_NOTIFICATION_MANAGER_NOTIFICATION") ?: return
            }
        }

        // onReceive returns right after this launch, so saving and navigation run after the
        // broadcast call has completed. The context captured here is the one later passed to
        // navigable.
        GlobalScope.launch {
            // Saving comes first for every type, so any screen opened below is opened after the
            // mapped model has been handed to the repository.
            fcmNotificationRepository.set(fcmModelMapper.mapTo(model))
            // Doctor-online is the only type that navigates whatever its message holds.
            if (model is FcmNotificationConsultationDoctorOnlineModel) {
                // The confirmation is skipped when pushId is null. Navigation still follows either
                // way.
                model.pushId?.let { fcmNotificationRepository.pushConfirm(it) }
                // For example, if the main activity flag reads false, openAuth(context, false) is
                // called, and if it reads true, openMain(context) is called.
                if (!isMainRunning)
                    navigable.openAuth(context, false)
                else
                    navigable.openMain(context)
            }
            // For every other type, an empty or null message leads to navigation. A model with a
            // non-empty message that is not doctor-online is only stored.
            if (model !is FcmNotificationConsultationDoctorOnlineModel && model.message.isNullOrEmpty()) {
                // This is the same auth-or-main choice as the doctor-online branch, with the flag
                // read again at this point.
                if (!isMainRunning)
                    navigable.openAuth(context, false)
                else
                    navigable.openMain(context)
            }
        }
    }

}
