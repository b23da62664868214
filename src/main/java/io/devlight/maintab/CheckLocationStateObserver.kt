/*
 * Acts once, on the first non-null location-off flag, and uses the location manager's other flags
 * to pick one next step: start location updates, ask for location permission, or ask for play
 * services. Each step hands off to another observer that waits for its own result. The flow
 * therefore continues as a chain of one-shot observers tied to the fragment.
 */
package io.devlight.maintab

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import io.devlight.core.common.extension.isFalse
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment

class CheckLocationStateObserver(private val data: LiveData<*>,
                                 private val fragment: MainTabFragment) :  Observer<Any> {

    override fun onChanged(t: Any?) {
        t?.let {

            // Detaching first makes this a one-shot check. If no branch matches, nothing listens
            // any longer.
            data.removeObserver(this)

            // The value must be a Boolean, or this cast fails.
            val isUserLocationOff = t as Boolean

            // Location is on, was not turned off by hand, play services are present and every
            // permission is granted, so updates can be requested now.
            if (isUserLocationOff.isFalse() &&
                    fragment.locationManager.isUserDisableManuallyLocationPermissionsLiveData.value.isFalse() &&
                    fragment.locationManager.isGooglePlayServiceAvailableLiveData.value.isTrue() &&
                    fragment.locationManager.isAllLocationPermissionGrantedLiveData.value.isTrue()) {
                fragment.activity?.let {
                    fragment.locationManager.checkOrRequestEnableLocationUpdates(it)
                }

                // This runs even when the activity is gone and the request above was skipped.
                fragment.locationManager.registerStopLocationUpdatesIfUserDoesNotGrantTurnLocationOn()
                with(fragment.locationManager.locationLiveData) {
                    observe(fragment.viewLifecycleOwner, LocationUpdateObserver(this, fragment))
                }

            } else if (isUserLocationOff.isFalse() &&
                    fragment.locationManager.isUserDisableManuallyLocationPermissionsLiveData.value.isFalse() &&
                    fragment.locationManager.isGooglePlayServiceAvailableLiveData.value.isTrue() &&
                    !fragment.locationManager.isAllLocationPermissionGrantedLiveData.value.isTrue()) {

                // The state is the same but permissions are missing, so a dialog explains this and
                // the code then waits on the permission flag.
                RegularBottomSheetDialogFragment.newInstance {
                    setTitleTextResId(R.string.app_dialog_location_permission_title)
                    setDescriptionTextResId(R.string.app_dialog_location_permission_description)
                    setRightButtonTextResId(R.string.app_yes)
                    setLeftButtonTextResId(R.string.app_no)
                }.show(fragment.childFragmentManager, "TAG_DIALOG_PLAY_SERVICES")

                with(fragment.locationManager.isAllLocationPermissionGrantedLiveData) {
                    observe(fragment.viewLifecycleOwner, LocationPermissionObserver(this, fragment))
                }

            } else if (isUserLocationOff.isFalse() &&
                    fragment.locationManager.isUserDisableManuallyLocationPermissionsLiveData.value.isFalse() &&
                    !fragment.locationManager.isGooglePlayServiceAvailableLiveData.value.isTrue()) {

                fragment.activity?.let {
                    fragment.locationManager.checkOrRequestPlayServices(it)
                }

                with(fragment.locationManager.isGooglePlayServiceAvailableLiveData) {
                    observe(fragment.viewLifecycleOwner, PlayServicesAvailableObserver(this, fragment))
                }

                // observeForever is not bound to the view lifecycle. PlayServicesErrorObserver
                // ends it by removing itself when the first non-null message arrives.
                with(fragment.locationManager.googlePlayServiceConnectionExceptionMessageLiveData) {
                    observeForever(PlayServicesErrorObserver(this, fragment))
                }
            }
        }
    }

}
