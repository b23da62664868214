/*
 * Shared location constants: map zoom levels, fallback coordinates, the minimum movement between
 * updates and the runtime permissions that location tracking checks.
 */
package io.devlight.location

import android.Manifest
import com.google.android.libraries.maps.model.LatLng

object Constant {

    object Location {
        val DEFAULT_UKRAINE_LOCATION: LatLng = LatLng(50.450000, 30.524167)
        const val MY_LOCATION_ZOOM = 13f
        const val COUNTRY_LOCATION_ZOOM = 7f
        const val MARKER_LOCATION_ZOOM = 15f
        /**
         * Meters; LocationLiveData passes this as the smallest displacement, so moves under 50 m
         * yield no update.
         */
        const val MIN_DISPLACEMENT_DISTANCE = 50f
    }

    object RuntimePermission {
        const val ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION
        const val ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION

        @JvmField
        val LOCATION = arrayOf(
            ACCESS_COARSE_LOCATION,
            ACCESS_FINE_LOCATION
        )
    }

}
