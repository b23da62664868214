/*
 * Reloads the view model's pharmacy list each time a non-null map position arrives; null positions
 * are ignored.
 */
package io.devlight.feature.pharmacy.delivery.selfpickup

import com.google.android.libraries.maps.model.LatLng

internal class LocationChangeListener(private val viewModel: SelfPickupDeliveryViewModel) :
    (LatLng?) -> Unit {

    override fun invoke(latLng: LatLng?) {
        if (latLng != null) {
            viewModel.loadPharmacyList()
        }
    }
}
