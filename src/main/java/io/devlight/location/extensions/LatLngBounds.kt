/*
 * Bounds count as empty when both corners are the same point.
 */
package io.devlight.location.extensions

import com.google.android.libraries.maps.model.LatLngBounds

fun LatLngBounds.isEmpty(): Boolean {
	return southwest == northeast
}
