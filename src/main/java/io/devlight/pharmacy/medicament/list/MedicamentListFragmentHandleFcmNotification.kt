/*
 * Handles a push notification on the medicament list screen: it stores the model, logs an
 * analytics event, and applies a catalog search when the type matches.
 */
package io.devlight.pharmacy.medicament.list

import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.FcmNotificationType
import io.devlight.model.fcm.typemodel.FcmNotificationPharmacyMedicamentCatalogModel

suspend fun MedicamentListFragment.handleFcmNotification(model: FcmNotificationModel?): Boolean {
    // The model is stored even when it is null or of another type.
    this.preConsumeFcmInfo = model
    logAnalyticEvent()

    // Returns true only for the catalog type; a null model or any other type gives false.
    return when (model?.type) {
        FcmNotificationType.PHARMACY_MEDICAMENT_CATALOG -> {
            // The cast holds only if catalog-type notifications are always built as the catalog
            // model, otherwise it throws.
            viewModel.applyFcmSearch(
                searchModel = model as FcmNotificationPharmacyMedicamentCatalogModel
            )

            true
        }

        else -> {
            false
        }
    }
}
