/*
 * Centres the map camera on a point without zooming out, with or without animation, and does
 * nothing when there is no map or the map view has not been measured.
 */
package io.devlight.location.extensions

import com.google.android.libraries.maps.CameraUpdateFactory
import com.google.android.libraries.maps.GoogleMap
import com.google.android.libraries.maps.MapView
import com.google.android.libraries.maps.model.LatLng

fun GoogleMap?.animateCameraToLatLng(
		latLng: LatLng,
		mapView: MapView?,
		zoomAtLeast: Float = 17f,
		animate: Boolean = true
) {
	if (this == null || mapView != null && (mapView.width == 0 || mapView.height == 0)) {
		return
	}

	// Any exception thrown by the camera calls is swallowed.
	runCatching {
		var zoom = zoomAtLeast
		cameraPosition?.let {
			// Keeps the closer zoom: a current zoom of 19 with the default 17 stays at 19, while a
			// current zoom of 12 rises to 17.
			zoom = maxOf(zoomAtLeast, it.zoom)
		}
		if (animate) {
			animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
		} else {
			moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
		}
	}
}
