/*
 * Runs the view model's confirm-click handler on the main dispatcher and resumes the caller in its
 * own context once the handler returns.
 */
package io.devlight.feature.pharmacy.delivery.selfpickup

import io.devlight.model.order.pharmacy.PharmacyOrderCreateDataModel
import io.devlight.model.pharmacy.PharmacyModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SelfPickupDeliveryViewModel.handleActionConfirmClickInMain(
    onSuccess: (PharmacyOrderCreateDataModel) -> Unit,
    pharmacyModel: PharmacyModel
) {
    return withContext(Dispatchers.Main) {
        handleActionConfirmClick(pharmacyModel, onSuccess)
    }
}
