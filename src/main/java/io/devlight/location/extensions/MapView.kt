package io.devlight.location.extensions

import android.view.View
import android.view.ViewGroup
import com.google.android.libraries.maps.MapView

/*
 * Find the My Location button by tag
 */
val MapView.myLocationButton: View
	get() = findViewWithTag("GoogleMapMyLocationButton")

/*
 * Find the Zoom In button by tag
 */
val MapView.zoomInView: View
	get() = findViewWithTag("GoogleMapZoomInButton")

/*
 * Find the Zoom Out button by tag
 */
val MapView.zoomOutView: View
	get() = findViewWithTag("GoogleMapZoomOutButton")

/*
 * Find the Zoom Controls Container by walking up from the Zoom In button
 */
val MapView.zoomControlsContainer: ViewGroup?
	get() = zoomInView.parent as? ViewGroup

/*
 * Find the Google Watermark view
 */
val MapView.googleWatermarkView: View
	get() = findViewWithTag("GoogleWatermark")

@JvmName("zoomControlsContainerOf")
fun MapView.getZoomControlsContainer(): ViewGroup? = zoomControlsContainer

@JvmName("googleWatermarkViewOf")
fun MapView.getGoogleWatermarkView(): View = googleWatermarkView
