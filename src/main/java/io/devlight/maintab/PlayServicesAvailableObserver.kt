/*
 * Waits for play services to report as available, then detaches and reruns the fragment's location
 * check for unregistered users.
 */
package io.devlight.maintab

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class PlayServicesAvailableObserver(private val data: LiveData<*>,
                                    private val fragment: MainTabFragment) : Observer<Any> {

    override fun onChanged(t: Any?) {

        val isGooglePlayServicesAvailable = t as Boolean

        // A false value leaves the observer attached, so it keeps waiting.
        if (isGooglePlayServicesAvailable) {

            data.removeObserver(this)

            if (isGooglePlayServicesAvailable) {
                fragment.checkOrRequestLocationUpdatesForUnregisteredUser()
            }
        }

    }
}
