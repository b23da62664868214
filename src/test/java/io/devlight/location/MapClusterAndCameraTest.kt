/*
 * Robolectric tests of map helpers on a real MapView, under a bare Application so the app's own
 * startup does not run. The map is created once per test instance by creating the view, requesting
 * the map and idling the main looper until the callback delivers it. One test checks that
 * ClusterManager merges nearby items into a single untagged marker at city zoom and splits them up
 * close. The other checks that animateCameraToLatLng does nothing before the view has a size and
 * never zooms out from a closer zoom.
 */
package io.devlight.location

import android.app.Application
import android.os.Looper
import android.view.ContextThemeWrapper
import com.google.android.libraries.maps.CameraUpdateFactory
import com.google.android.libraries.maps.GoogleMap
import com.google.android.libraries.maps.MapView
import com.google.android.libraries.maps.model.LatLng
import io.devlight.location.cluster.ClusterManager
import io.devlight.location.cluster.MapClusterItem
import io.devlight.location.extensions.animateCameraToLatLng
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Runs each test under the plain Application, so no app-level setup or DI container is created.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapClusterAndCameraTest {

    /**
     * Wraps the application in the app's theme so the map and cluster views have themed attributes
     * to resolve.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val mapView = MapView(context)
    private val map: GoogleMap = run {
        var ready: GoogleMap? = null
        mapView.onCreate(null)
        // The map arrives through a callback that is posted to the main looper.
        mapView.getMapAsync { ready = it }
        // Idling the looper runs the callback. Without this, `ready` would still be null and `!!`
        // would throw.
        shadowOf(Looper.getMainLooper()).idle()
        ready!!
    }

    @Test
    fun `pins a few metres apart join one cluster marker at a city zoom and split apart up close`() {
        val clusterManager = ClusterManager<String>(context, map)
        // The first four items lie within 0.0006° of one another, about 67 m north to south, while
        // "far" is about 0.15° away.
        clusterManager.addItems(
            listOf(
                MapClusterItem(1, LatLng(50.4500, 30.5200), "a"),
                MapClusterItem(2, LatLng(50.4503, 30.5203), "b"),
                MapClusterItem(3, LatLng(50.4497, 30.5197), "c"),
                MapClusterItem(4, LatLng(50.4501, 30.5196), "d"),
                MapClusterItem(5, LatLng(50.6000, 30.7000), "far")
            )
        )
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(50.45, 30.52), 10f))
        clusterManager.cluster()
        // At zoom 10 the four close items become one cluster marker with no tag, and only the lone
        // item keeps its tag.
        assertEquals(listOf("far"), map.markers.mapNotNull { it.tag })
        // Two markers in total: the cluster and "far".
        assertEquals(2, map.markers.size)

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(50.45, 30.52), 20f))
        clusterManager.cluster()
        // At zoom 20 every item gets its own tagged marker.
        assertEquals(setOf("a", "b", "c", "d", "far"), map.markers.map { it.tag }.toSet())
    }

    @Test
    fun `centring on a point keeps a closer zoom and leaves an unmeasured map alone`() {
        val kyiv = LatLng(50.45, 30.52)
        map.animateCameraToLatLng(kyiv, mapView)
        // The view has not been laid out yet, so the helper leaves the camera at its default
        // target.
        assertEquals(LatLng(0.0, 0.0), map.cameraPosition.target)

        // Gives the view a 1080×1920 size, so the helper now has something to measure.
        mapView.layout(0, 0, 1080, 1920)
        map.animateCameraToLatLng(kyiv, mapView)
        assertEquals(kyiv, map.cameraPosition.target)
        // From the default zoom, centring zooms in to 17.
        assertEquals(17f, map.cameraPosition.zoom)

        // Starts from zoom 19, which is closer than 17.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(kyiv, 19f))
        map.animateCameraToLatLng(LatLng(49.84, 24.03), mapView)
        assertEquals(LatLng(49.84, 24.03), map.cameraPosition.target)
        // The helper keeps 19 instead of zooming back out to 17. Here a further zoom gives 17 and
        // a closer one is left unchanged.
        assertEquals(19f, map.cameraPosition.zoom)
    }
}
