/*
 * Tracks whether location can be used on a screen and drives the system prompts that make it
 * usable. Permission and Play services flags are cached in live data and refreshed on each resume
 * and after each prompt, while LocationStateLiveData follows the device state;
 * canRequestLocationLiveData combines the two. checkOrRequestEnableLocationUpdates walks through
 * the permission, then the settings, then starts LocationLiveData. The answers to the prompts come
 * back through onRequestPermissionResult and onActivityResult.
 */
package io.devlight.location

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import io.devlight.location.state.LocationStateLiveData

/**
 * Location for one screen: the permission, Play services and location-settings flows, and the
 * state they leave, as live data. The screen forwards its permission and activity results here.
 * Location can be requested once both permissions are granted and a location provider is on.
 */
class LocationManager(
    private val applicationContext: Context,
    lifecycleOwner: LifecycleOwner,
    private val fragmentActivityCallback: () -> FragmentActivity
) {

    /**
     * The activity is the lifecycle owner and also what the callback returns.
     */
    constructor(activity: FragmentActivity) : this(activity.applicationContext, activity, { activity })

    /**
     * requireContext runs at construction, so the fragment must already be attached.
     * requireActivity runs only when onActivityResult invokes the callback.
     */
    constructor(fragment: Fragment) : this(fragment.requireContext().applicationContext, fragment, { fragment.requireActivity() })

    /**
     * Request codes this manager recognises in its result handlers. The host must not reuse them
     * for its own requests.
     */
    companion object {
        const val REQUEST_CODE_LOCATION_PERMISSIONS = 0x1c01
        const val REQUEST_CODE_LOCATION_SETTINGS = 0x1c02
    }

    /**
     * Public so that screens can observe positions; this class only starts and stops its updates.
     */
    val locationLiveData = LocationLiveData(applicationContext)

    /**
     * Private. It is read to decide whether the settings check can be skipped and to feed
     * canRequestLocationLiveData.
     */
    private val locationStateLiveData = LocationStateLiveData(applicationContext)

    /**
     * Seeded by a check at construction; after that only invalidatePermissionsAndServices changes
     * it.
     */
    val isAllLocationPermissionGrantedLiveData: LiveData<Boolean> = MutableLiveData(hasLocationPermissions())

    /**
     * Seeded at construction and refreshed by invalidatePermissionsAndServices and
     * checkOrRequestPlayServices.
     */
    val isGooglePlayServiceAvailableLiveData: LiveData<Boolean> = MutableLiveData(isGooglePlayServiceAvailable())

    /**
     * True once a permission request was denied and the system no longer shows its dialog.
     */
    val isUserDisableManuallyLocationPermissionsLiveData: LiveData<Boolean> = MutableLiveData(false)

    /**
     * Has no value until a checkOrRequestPlayServices attempt fails.
     */
    val googlePlayServiceConnectionExceptionMessageLiveData: LiveData<String> = MutableLiveData()

    /**
     * Emits the location permissions when the screen should explain why it needs them instead of
     * asking again.
     */
    val shouldShowRequestLocationPermissionRationaleTriggerLiveData: LiveData<Array<String>> = MutableLiveData()

    /**
     * Sources feed a MediatorLiveData only while it has an active observer, so its value stays
     * null until something observes it.
     */
    val canRequestLocationLiveData: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // Whichever source fires, it recomputes from both current values and writes only on
        // change. For example, permissions true with the location state still null gives false.
        val update = { _: Any? ->
            val canRequest = isAllLocationPermissionGrantedLiveData.value == true && locationStateLiveData.value == true
            if (value != canRequest) value = canRequest
        }
        addSource(isAllLocationPermissionGrantedLiveData, update)
        addSource(locationStateLiveData, update)
    }

    /**
     * Armed by registerStopLocationUpdatesIfUserDoesNotGrantTurnLocationOn and cleared by the next
     * settings result, so it covers a single settings prompt.
     */
    private var shouldStopUpdatesIfLocationStaysOff = false

    init {
        // Observes the owner's lifecycle for as long as it lives; no removal is needed, because
        // the lifecycle drops its observers at destruction.
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                // The user may come back from the system settings with other grants.
                Lifecycle.Event.ON_RESUME -> invalidatePermissionsAndServices()
                // Ends the updates together with the owner.
                Lifecycle.Event.ON_DESTROY -> locationLiveData.stopLocationUpdates()
                else -> Unit
            }
        })
    }

    /**
     * True only when every permission in the LOCATION list is granted; one denial makes it false.
     */
    private fun hasLocationPermissions() = Constant.RuntimePermission.LOCATION.all {
        ContextCompat.checkSelfPermission(applicationContext, it) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Only ConnectionResult.SUCCESS counts, so states such as an update being required count as
     * unavailable.
     */
    private fun isGooglePlayServiceAvailable() =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(applicationContext) == ConnectionResult.SUCCESS

    private fun <T> LiveData<T>.update(value: T) {
        // The cast works because each public field is created as a MutableLiveData. Skipping equal
        // values avoids repeated notifications, and setting value requires the main thread.
        if (this.value != value) (this as MutableLiveData<T>).value = value
    }

    /**
     * Re-reads the permission and Play services status on each call.
     */
    private fun invalidatePermissionsAndServices() {
        val isGranted = hasLocationPermissions()
        isAllLocationPermissionGrantedLiveData.update(isGranted)
        // The manually-disabled flag is cleared only on a grant, so a denial keeps it set.
        if (isGranted) isUserDisableManuallyLocationPermissionsLiveData.update(false)
        isGooglePlayServiceAvailableLiveData.update(isGooglePlayServiceAvailable())
    }

    /**
     * Asks for the location permissions unless they are granted. Where the system would not show
     * its dialog (a rationale is due, or the user turned it off), the rationale trigger fires.
     */
    fun checkOrRequestLocationPermissions(activity: FragmentActivity) {
        // Already granted: the cached flags are refreshed in case they are stale, and no dialog is
        // shown.
        if (hasLocationPermissions()) {
            invalidatePermissionsAndServices()
            return
        }
        val permissions = Constant.RuntimePermission.LOCATION
        // The first ask has no rationale and the flag is false, so it requests. After one denial a
        // rationale is due, so the trigger fires. After a permanent denial the rationale is false
        // but the flag is true, so the trigger fires again.
        if (isUserDisableManuallyLocationPermissionsLiveData.value == true ||
            permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
        ) {
            (shouldShowRequestLocationPermissionRationaleTriggerLiveData as MutableLiveData).value = permissions
        } else {
            // The result arrives through the host's permission callback, which must pass it to
            // onRequestPermissionResult.
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE_LOCATION_PERMISSIONS)
        }
    }

    /**
     * Starts location updates once the permissions are granted and location is on; asks for the
     * permissions, or for location to be turned on, first.
     */
    fun checkOrRequestEnableLocationUpdates(activity: FragmentActivity) {
        // Without permissions only the permission flow runs. On a grant, onRequestPermissionResult
        // starts updates without the settings check below.
        if (!hasLocationPermissions()) {
            checkOrRequestLocationPermissions(activity)
            return
        }
        // Refreshes the cached flags so observers see the grant before updates start.
        invalidatePermissionsAndServices()
        // If location is already reported on, updates start without asking the settings client.
        if (locationStateLiveData.value == true) {
            locationLiveData.tryStartLocationUpdates()
            return
        }
        // Builds a high-accuracy request for the settings client to check against the device's
        // current settings.
        val settingsRequest = LocationSettingsRequest.Builder()
            .addLocationRequest(LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY))
            .build()
        // Success starts updates. A resolvable failure opens the system dialog, whose answer
        // returns through onActivityResult; other failures are dropped.
        LocationServices.getSettingsClient(activity).checkLocationSettings(settingsRequest)
            .addOnSuccessListener { locationLiveData.tryStartLocationUpdates() }
            .addOnFailureListener { e ->
                if (e is ResolvableApiException) {
                    // runCatching absorbs a failure to launch the dialog, such as
                    // SendIntentException, and updates then stay off.
                    runCatching { e.startResolutionForResult(activity, REQUEST_CODE_LOCATION_SETTINGS) }
                }
            }
    }

    /**
     * Once called, a refusal to turn location on stops the location updates.
     */
    fun registerStopLocationUpdatesIfUserDoesNotGrantTurnLocationOn() {
        // Affects only the next settings result, because onActivityResult resets the flag.
        shouldStopUpdatesIfLocationStaysOff = true
    }

    fun checkOrRequestPlayServices(activity: Activity) {
        val availability = GoogleApiAvailability.getInstance()
        // Already usable: the flag is published and Play services is not asked for anything.
        if (isGooglePlayServiceAvailable()) {
            isGooglePlayServiceAvailableLiveData.update(true)
            return
        }
        // On success availability is re-checked and published. On failure the exception message is
        // published, or else the error string for the current status code.
        availability.makeGooglePlayServicesAvailable(activity)
            .addOnSuccessListener { isGooglePlayServiceAvailableLiveData.update(isGooglePlayServiceAvailable()) }
            .addOnFailureListener { e ->
                (googlePlayServiceConnectionExceptionMessageLiveData as MutableLiveData).value = e.message
                    ?: availability.getErrorString(availability.isGooglePlayServicesAvailable(applicationContext))
            }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes are ignored; data is never read.
        if (requestCode != REQUEST_CODE_LOCATION_SETTINGS) return
        // The flag is read and then cleared before branching, so it covers this one result
        // whichever way the user answered.
        val shouldStop = shouldStopUpdatesIfLocationStaysOff
        shouldStopUpdatesIfLocationStaysOff = false
        if (resultCode == Activity.RESULT_OK) {
            // RESULT_OK re-runs the whole check on the activity from the callback, which ends in
            // starting updates or in another prompt.
            checkOrRequestEnableLocationUpdates(fragmentActivityCallback())
        } else if (shouldStop) {
            // A refusal stops updates only if the flag was armed; otherwise running updates are
            // left as they are.
            locationLiveData.stopLocationUpdates()
        }
    }

    /**
     * The two public overloads differ only in who answers shouldShowRequestPermissionRationale:
     * the fragment or the activity.
     */
    fun onRequestPermissionResult(fragment: Fragment, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) =
        onRequestPermissionResult(requestCode, permissions, grantResults) { fragment.shouldShowRequestPermissionRationale(it) }

    fun onRequestPermissionResult(activity: FragmentActivity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) =
        onRequestPermissionResult(requestCode, permissions, grantResults) { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }

    private fun onRequestPermissionResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
        shouldShowRationale: (String) -> Boolean
    ) {
        // Other request codes, or the empty arrays of an interrupted request, change nothing.
        if (requestCode != REQUEST_CODE_LOCATION_PERMISSIONS || permissions.isEmpty()) return
        invalidatePermissionsAndServices()
        // Once everything is granted, updates start right away.
        if (hasLocationPermissions()) {
            locationLiveData.tryStartLocationUpdates()
            return
        }
        // Denied with no rationale due: the system will not ask again.
        val isDeniedForGood = permissions.indices.any {
            // For example, grantResults [GRANTED, DENIED] with no rationale due for the second
            // permission gives true. getOrNull treats a missing result entry as not granted.
            grantResults.getOrNull(it) != PackageManager.PERMISSION_GRANTED && !shouldShowRationale(permissions[it])
        }
        // Only sets the flag; invalidatePermissionsAndServices clears it once the permissions are
        // granted.
        if (isDeniedForGood) isUserDisableManuallyLocationPermissionsLiveData.update(true)
    }
}
