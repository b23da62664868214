/*
 * A one-shot LiveData observer that takes the first location it receives. It stores that
 * location's coordinates in the view model's user-location LiveData and then stops location
 * updates on the activity's location manager.
 */
package io.devlight.pharmacy.medicament.detail

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import io.devlight.location.extensions.getLatLng

internal class ObserveOnceLocationObserver(
    private val liveData: LiveData<*>,
    private val activity: MedicamentDetailNewActivity,
) : Observer<Any> {

    override fun onChanged(t: Any?) {
        // Detaching first ensures that only the first emitted value is handled.
        liveData.removeObserver(this)
        with(activity) {
            val location = t as Location
            viewModel.userLocationLiveData.value = location.getLatLng()
            locationManager.locationLiveData.stopLocationUpdates()
        }
    }

}
