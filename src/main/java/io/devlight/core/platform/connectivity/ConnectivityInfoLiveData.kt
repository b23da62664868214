/*
 * Keeps a LiveData Boolean of internet reachability. The constructor sets the value synchronously.
 * While the LiveData has active observers, a default-network callback recomputes the value on
 * every network event. Each event ignores the network it names and re-reads the active network
 * through isConnected. invalidate posts only a changed value, so repeated events with the same
 * outcome don't wake observers.
 */
package io.devlight.core.platform.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.lifecycle.LiveData

/**
 * Whether the device has a network with internet access; updated while observed.
 */
class ConnectivityInfoLiveData(context: Context) : LiveData<Boolean>() {

    /**
     * Taken from the application context, so the Context passed in is not itself kept.
     */
    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = invalidate()
        override fun onLost(network: Network) = invalidate()
        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) = invalidate()
    }

    init {
        value = isConnected()
    }

    override fun onActive() {
        super.onActive()
        // Refreshes before listening, so a change that happened while nothing was observing is
        // picked up at once.
        invalidate()
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    override fun onInactive() {
        super.onInactive()
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    private fun invalidate() {
        val isConnected = isConnected()
        if (value != isConnected) postValue(isConnected)
    }

    /**
     * When there is no active network or it has no capabilities, the deprecated activeNetworkInfo
     * decides; when that is missing too, the result is false.
     */
    @Suppress("DEPRECATION")
    private fun isConnected(): Boolean =
        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            ?: (connectivityManager.activeNetworkInfo?.isConnected == true)
}
