/*
 * Builds the suspend callback that routes push notification models to the doctor screen's view
 * model by type. A clinic-on-map notification loads that clinic and shows it on the map. A
 * search-filter notification applies its filter. Any other type, or a null model, returns false.
 */
package io.devlight.maintab.doctor

import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.FcmNotificationType
import io.devlight.model.fcm.typemodel.FcmNotificationDoctorCatalogClinicOnMapModel
import io.devlight.model.fcm.typemodel.FcmNotificationDoctorCatalogSearchFilterModel

// Returns true when the notification was handled by the doctor screen.
@Suppress("FunctionName")
internal fun DoctorFragmentFcmNotificationHandler(fragment: DoctorFragment): suspend (notificationModel: FcmNotificationModel?) -> Boolean =
    { notificationModel ->
        when (notificationModel?.type) {
            FcmNotificationType.DOCTOR_CATALOG_CLINIC_ON_MAP -> {
                // This cast relies on the type check above. A model whose type and class disagree
                // throws ClassCastException.
                val model = notificationModel as FcmNotificationDoctorCatalogClinicOnMapModel
                fragment.viewModel.loadAndShowClinicOnMap(model.clinicId)
                true
            }

            FcmNotificationType.DOCTOR_SEARCH_FILTER -> {
                val model = notificationModel as FcmNotificationDoctorCatalogSearchFilterModel
                fragment.viewModel.applyFcmNotificationSearchFilter(model)
                true
            }

            else -> false
        }
    }
