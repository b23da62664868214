/*
 * Waits for location permission to become granted, then detaches and reruns the fragment's
 * location check for unregistered users.
 */
package io.devlight.maintab

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class LocationPermissionObserver(private val data: LiveData<*>,
                                 private val fragment: MainTabFragment) : Observer<Any> {
    override fun onChanged(t: Any?) {
        val isLocationPermissionGranted = t as Boolean

        // A false value keeps the observer attached until a later true.
        if (isLocationPermissionGranted) {
            data.removeObserver(this)
            fragment.checkOrRequestLocationUpdatesForUnregisteredUser()
        }

    }
}
