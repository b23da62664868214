/*
 * Stores an incoming FCM notification on the activity, logs an analytics event and returns true.
 */
package io.devlight.pharmacy.medicament.detail

import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.typemodel.FcmNotificationPharmacyMedicamentDetailPageModel

internal class HandleFcmNotificationAction(
    private val activity: MedicamentDetailNewActivity,
) {

    suspend operator fun invoke(model: FcmNotificationModel): Boolean {
        // handle FCM notification
        val typeModel = model as? FcmNotificationPharmacyMedicamentDetailPageModel
        // The safe cast stores any other notification type as null.
        activity.preConsumeFcmInfo = typeModel
        activity.logAnalyticEvent()
        return true
    }

}
