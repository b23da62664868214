/*
 * Runs as a no-argument callback after an item is added to the cart. It stops the activity's
 * progress spinner, asks the view model to show its notification, and logs an add-to-cart event
 * whose properties come from AddToCartEventProperties. It then opens self-pickup delivery for the
 * current cart and city.
 */
package io.devlight.pharmacy.medicament.detail

import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.data.repository.model.telemed.MobMedicineRepoModel

private class AddToCartAction(
    private val activity: MedicamentDetailNewActivity,
    private val medicament: MobMedicineRepoModel,
) : () -> Unit {

    override fun invoke() {
        with(activity) {
            viewBinding.spinnerPlb.stopSpinning()
            viewModel.showNotify()
            analyticsHelper.logEvent(
                AnalyticEvent(
                    AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_DETAILS_ADD_TO_CART,
                    AddToCartEventProperties(medicament)
                )
            )
            // Navigation happens only when the cart LiveData holds a value with a non-null cartId;
            // otherwise the call ends after logging.
            viewModel.medicamentCartLiveData.value
                ?.cartId?.toLong()
                ?.let {
                    deliveryNavigable.openDeliverySelfPickup(
                        this,
                        it,
                        viewModel.cityModel.id,
                        true,
                    )
                }
        }
    }

}
