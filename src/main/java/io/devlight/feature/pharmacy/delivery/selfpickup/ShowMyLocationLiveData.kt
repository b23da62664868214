/*
 * Emits the user's location for the map to show once the map is ready and a location is known,
 * rechecking whenever either source changes.
 */
package io.devlight.feature.pharmacy.delivery.selfpickup

import androidx.lifecycle.MediatorLiveData

import com.google.android.libraries.maps.model.LatLng

import io.devlight.core.common.extension.isTrue

class ShowMyLocationLiveData(
    private val viewModel: SelfPickupDeliveryViewModel
) : MediatorLiveData<LatLng>() {

    init {
        addSource(viewModel.userLocationLiveData) { invalidate() }
        addSource(viewModel.isMapReadyLiveData) { invalidate() }
    }

    fun invalidate() {
        // If either condition fails, the previous value is kept, not cleared; being public,
        // invalidate can also be called directly to re-emit the current location.
        if (viewModel.isMapReadyLiveData.value.isTrue() && viewModel.userLocationLiveData.value != null) {
            value = viewModel.userLocationLiveData.value
        }
    }
}
