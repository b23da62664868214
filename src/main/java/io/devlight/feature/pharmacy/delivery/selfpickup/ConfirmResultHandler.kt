/*
 * Handles the answer to a confirmation dialog about one pharmacy and returns a Boolean to the
 * caller.
 */
package io.devlight.feature.pharmacy.delivery.selfpickup

import io.devlight.core.platform.extension.showToastSimple
import io.devlight.model.pharmacy.PharmacyModel

internal class ConfirmResultHandler(
    private val viewModel: SelfPickupDeliveryViewModel,
    private val pharmacyModel: PharmacyModel
) : (Any, Boolean) -> Boolean {

    override fun invoke(fromResultKey: Any, isPositive: Boolean): Boolean {
        // A positive answer shows a wait-for-request toast and returns true; a negative one makes
        // this pharmacy the view model's current one and returns false.
        return if (isPositive) {
            showToastSimple {
                textResId = R.string.app_error_description_wait_request
            }
            true
        } else {
            viewModel.currentPharmacyModel = pharmacyModel
            false
        }
    }
}
