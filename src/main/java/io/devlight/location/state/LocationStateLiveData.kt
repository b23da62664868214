/*
 * Reports whether GPS or network location is on, as a LiveData that reads LocationManager when it
 * is built, on each provider-change broadcast, and when it becomes active again after being
 * cleared. The receiver is registered only while there are active observers. On losing them the
 * value is reset to null, so the next onActive reads the state again. Values equal to the current
 * one are dropped, and observeChanges passes only non-null values to a
 * LocationStateChangeListener.
 */
package io.devlight.location.state

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.util.regex.Pattern

class LocationStateLiveData(private val appContext: Context) : LiveData<Boolean>() {

    private val locationProviderReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The quoted pattern turns the regex match into an exact comparison with the action
            // string.
            if (intent.action?.matches(Pattern.quote(LocationManager.PROVIDERS_CHANGED_ACTION).toRegex()) == true)
                invalidateLocationEnableStatus(context)
        }
    }

    /**
     * Holds the value seen before the last set or post; only the equality check uses it.
     */
    private var oldValue: Boolean? = null
    var isGpsProviderEnabled: Boolean = false
        private set
    var isNetworkProviderEnabled: Boolean = false
        private set

    init {
        invalidateLocationEnableStatus(appContext.applicationContext)
    }

    override fun setValue(value: Boolean?) {
        oldValue = this.value
        // Skipping equal values means observers are not re-notified when a broadcast leaves the
        // overall on/off result unchanged.
        if (oldValue == value) return
        super.setValue(value)
    }

    override fun postValue(value: Boolean?) {
        oldValue = this.value
        // This compares with the current value, not with a post still pending.
        if (oldValue == value) return
        super.postValue(value)
    }

    override fun onActive() {
        super.onActive()
        val intentFilter = IntentFilter().apply { addAction(LocationManager.PROVIDERS_CHANGED_ACTION) }
        try {
            appContext.applicationContext.registerReceiver(locationProviderReceiver, intentFilter)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // A value is null only after onInactive, so a reactivated instance recomputes its
            // state here, even if registration threw.
            if (value == null)
                invalidateLocationEnableStatus(appContext.applicationContext)
        }
    }

    override fun onInactive() {
        try {
            appContext.applicationContext.unregisterReceiver(locationProviderReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Clearing the value while inactive forces a fresh read in the next onActive.
            value = null
        }
        super.onInactive()
    }

    /**
     * This goes through setValue, so like the constructor and the receiver it must run on the main
     * thread, as LiveData requires.
     */
    internal fun invalidateLocationEnableStatus(context: Context) {
        with((context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)) {
            isGpsProviderEnabled = isProviderEnabled(LocationManager.GPS_PROVIDER)
            isNetworkProviderEnabled = isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            // The result is true if either provider is on; for example GPS off and network on
            // gives true.
            value = isGpsProviderEnabled || isNetworkProviderEnabled
        }
    }

    //helper functions
    fun observeChanges(owner: LifecycleOwner, locationChangeListener: LocationStateChangeListener) {
        // A null value returns early from the lambda, so the listener never sees the reset done in
        // onInactive.
        observe(owner, Observer { locationChangeListener.onLocationEnableStatusChanged(it ?: return@Observer) })
    }
}
