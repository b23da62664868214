/*
 * Answers whether the device has a connected active network, using the connectivity service looked
 * up once at construction.
 */
package com.quickblox.sample.conference.kotlin.domain.repositories.connection

import android.content.Context
import android.net.ConnectivityManager

class ConnectionRepository(context: Context) {
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Suppress("DEPRECATION")
    fun isInternetAvailable(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true
}
