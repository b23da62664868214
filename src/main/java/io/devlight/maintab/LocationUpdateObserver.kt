/*
 * Takes the first non-null location, stops updates and asks the view model to find and set the
 * city for those coordinates.
 */
package io.devlight.maintab

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import io.devlight.location.extensions.getLatLng

class LocationUpdateObserver(private val data: LiveData<*>, private val fragment: MainTabFragment) : Observer<Any> {

    override fun onChanged(t: Any?) {
        t?.let {

            data.removeObserver(this)

            val location = t as Location

            // Updates stop once a single fix arrives.
            fragment.locationManager.locationLiveData.stopLocationUpdates()

            // This stays set until the callback below clears it to null.
            fragment.pendingSearchCityLatLng = location.getLatLng()

            // The callback stops updates again and resets the pending coordinates.
            fragment.viewModel.searchAndSetCityByLocation(location.getLatLng(),
                    {
                        with(fragment.locationManager) {
                            locationLiveData.stopLocationUpdates()
                        }
                        fragment.pendingSearchCityLatLng = null
                    })
        }
    }
}
