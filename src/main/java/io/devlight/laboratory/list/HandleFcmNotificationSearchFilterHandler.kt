/*
 * Suspending handler that reports whether it consumed a notification. Search-filter notifications
 * go to the view model's FCM search and return true. Anything else, including null, returns false.
 */
package io.devlight.laboratory.list

import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.FcmNotificationType
import io.devlight.model.fcm.typemodel.FcmNotificationLaboratoryCatalogSearchFilterModel

internal class HandleFcmNotificationSearchFilterHandler(
    private val fragment: LaboratoryHostFragment
) : suspend (FcmNotificationModel?) -> Boolean {

    override suspend fun invoke(model: FcmNotificationModel?): Boolean =
        if (model?.type == FcmNotificationType.LABORATORY_SEARCH_FILTER) {
            // The cast assumes the search-filter type always comes with this concrete class.
            fragment.viewModel.applyFcmSearch(model as FcmNotificationLaboratoryCatalogSearchFilterModel)
            true
        } else false
}
