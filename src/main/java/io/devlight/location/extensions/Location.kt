/*
 * Converts a Location to a LatLng, with a Java-callable getter named latLngOf.
 */
package io.devlight.location.extensions

import android.location.Location
import com.google.android.libraries.maps.model.LatLng

val Location.latLng: LatLng
	get() = LatLng(latitude, longitude)

@JvmName("latLngOf")
fun Location.getLatLng(): LatLng = latLng
