/*
 * Treats the exact point at latitude 0, longitude 0 as empty.
 */
package io.devlight.location.extensions

import com.google.android.libraries.maps.model.LatLng

fun LatLng.isEmpty(): Boolean {
    return latitude == 0.0 && longitude == 0.0
}
