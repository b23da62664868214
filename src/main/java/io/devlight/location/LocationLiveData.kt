/*
 * Exposes the device location as LiveData, backed by the fused location provider with
 * high-accuracy updates. Observing or becoming active starts updates once location permissions are
 * held, and losing the last active observer stops them; each result's last location becomes both
 * value and lastKnownLocation. Starting removes the callback first and requests only after that
 * completes, while isLocationTrackingEnabled, guarded by this object's lock, suppresses duplicate
 * starts and lets a stop cancel a start still in flight.
 */
package io.devlight.location

import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import java.util.concurrent.TimeUnit

class LocationLiveData(private val appContext: Context) : LiveData<Location>() {

    companion object {
        /**
         * Request with a 10 ms interval, 1 ms fastest interval and high accuracy, separate from
         * the 10-minute request that tryStartLocationUpdates builds.
         */
        internal val SINGLE_FAST_LOCATION_REQUEST: LocationRequest = LocationRequest.create()
            .setInterval(10)
            .setFastestInterval(1)
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
    }

    private val fusedProvider = LocationServices.getFusedLocationProviderClient(appContext)!!

    private val locationAvailabilityLiveData = MutableLiveData<LocationAvailability>()

    /**
     * Shared by start, stop and the asynchronous completion listeners; true from the moment a
     * start passes the permission check until a stop or a failed request.
     */
    var isLocationTrackingEnabled = false
    var lastKnownLocation: Location? = null
        private set

    /**
     * LiveData calls this when the first active observer appears and onInactive when the last one
     * leaves; a start while the flag is set returns at once.
     */
    override fun onActive() {
        tryStartLocationUpdates()
    }

    override fun onInactive() {
        stopLocationUpdates()
    }

    /**
     * Starts before registering, even if the owner is not yet started; repeat calls return early
     * on the flag.
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in Location>) {
        tryStartLocationUpdates()
        super.observe(owner, observer)
    }

    override fun observeForever(observer: Observer<in Location>) {
        tryStartLocationUpdates()
        super.observeForever(observer)
    }

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // Null last locations are skipped; setting value directly works because callbacks
            // arrive on the main looper passed to requestLocationUpdates.
            locationResult.lastLocation?.let {
                lastKnownLocation = it
                value = it
            }
        }

        override fun onLocationAvailability(availability: LocationAvailability) {
            super.onLocationAvailability(availability)
            locationAvailabilityLiveData.value = availability
        }
    }

    private fun hasLocationPermissions(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        for (permission in Constant.RuntimePermission.LOCATION) {
            if (ContextCompat.checkSelfPermission(
                    appContext.applicationContext,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    fun tryStartLocationUpdates() {
        synchronized(this) {
            if (hasLocationPermissions()) {
                if (isLocationTrackingEnabled) {
                    return
                }
                isLocationTrackingEnabled = true
                try {
                    // Drop any previous subscription before requesting updates again
                    fusedProvider.removeLocationUpdates(locationCallback).addOnCompleteListener {
                        // A stop issued while removal was pending has cleared the flag, so no new
                        // request is made.
                        if (!isLocationTrackingEnabled) {
                            return@addOnCompleteListener
                        }
                        // Fastest interval 60000 ms, normal interval 600000 ms, and 50 m minimum
                        // displacement.
                        fusedProvider.requestLocationUpdates(
                            LocationRequest.create()
                                .setFastestInterval(TimeUnit.MINUTES.toMillis(1))
                                .setInterval(TimeUnit.MINUTES.toMillis(10))
                                .setSmallestDisplacement(Constant.Location.MIN_DISPLACEMENT_DISTANCE)
                                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY),
                            locationCallback, Looper.getMainLooper()
                        ).addOnCompleteListener {
                            // A failed request clears the flag, so a later call retries. A stop
                            // issued meanwhile removes the new registration.
                            if (!it.isSuccessful) {
                                isLocationTrackingEnabled = false
                            } else if (!isLocationTrackingEnabled) {
                                fusedProvider.removeLocationUpdates(locationCallback)
                            }
                        }
                    }
                } catch (e: SecurityException) {
                    // Both catches roll tracking back and rethrow as IllegalStateException; they
                    // cover only synchronous throws, since listener failures are handled in the
                    // completion callback.
                    e.printStackTrace()
                    stopLocationUpdates()
                    throw IllegalStateException("LOCATION Must handle location permission")
                } catch (e: Exception) {
                    e.printStackTrace()
                    stopLocationUpdates()
                    e.printStackTrace()
                    throw IllegalStateException(
                        "LOCATION LocationLiveData unhandled exception:\n${e.message}"
                    )
                }
            } else {
                // Without permissions any running subscription is stopped, so a call after
                // permission is granted starts afresh.
                stopLocationUpdates()
            }
        }
    }

    /**
     * Acts only while tracking; clears the cached location so it never outlives the subscription.
     */
    fun stopLocationUpdates() {
        synchronized(this) {
            if (isLocationTrackingEnabled) {
                // The flag clears at once, so a start issued before removal completes is not
                // skipped.
                isLocationTrackingEnabled = false
                lastKnownLocation = null
                fusedProvider.removeLocationUpdates(locationCallback)
            }
        }
    }

}
