/*
 * Draws the map markers for clustered items. Pharmacy items get a white text bubble showing their
 * title, other items a shared pin bitmap, and clusters a pin labelled with their item count.
 * Cluster icons are cached per count, so each distinct count is drawn only once per renderer. Once
 * a single item's marker exists, the item's data object is stored as that marker's tag.
 */
package io.devlight.location.cluster

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.libraries.maps.GoogleMap
import com.google.android.libraries.maps.model.BitmapDescriptor
import com.google.android.libraries.maps.model.BitmapDescriptorFactory
import com.google.android.libraries.maps.model.Marker
import com.google.android.libraries.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator
import io.devlight.location.R
import io.devlight.location.util.PinBitmapUtil
import io.devlight.model.pharmacy.PharmacyModel

class ClusterRenderer<T>(
        val context: Context,
        map: GoogleMap,
        clusterManager: com.google.maps.android.clustering.ClusterManager<MapClusterItem<T>>

) : DefaultClusterRenderer<MapClusterItem<T>>(context, map, clusterManager) {

    /**
     * Decoded once per renderer and reused for every non-pharmacy item marker.
     */
    private val regularPin = PinBitmapUtil.getBitmap(context, R.drawable.ic_map_pin)
    private val clusterPin = PinBitmapUtil.getBitmap(context, R.drawable.ic_map_pin_cluster)
    /**
     * Cluster icons keyed by item count; it gains one entry per distinct cluster size seen, and
     * this class never removes entries.
     */
    private val clusterIdentifierBitmapDescriptorMap = hashMapOf<Int, BitmapDescriptor>()

    /**
     * Runs after regularPin and clusterPin are built, because Kotlin executes property
     * initializers and init blocks in declaration order.
     */
    init {
        PinBitmapUtil.init(context)
    }

    override fun onBeforeClusterItemRendered(item: MapClusterItem<T>, markerOptions: MarkerOptions) {
        // A new IconGenerator and TextView are built for each pharmacy marker, so each bubble
        // carries that item's own title text.
        val markerIcon = if (item.data is PharmacyModel) {
            IconGenerator(context).apply {
                val textView = TextView(context).apply {
                    text = item.title
                    textSize = 12f
                    setTextColor(ContextCompat.getColor(context, R.color.txt))
                }
                setColor(ContextCompat.getColor(context, R.color.white))
                textView.setPadding(12, 12, 12, 12)
                setContentView(textView)
            }.makeIcon().let { BitmapDescriptorFactory.fromBitmap(it) }
        } else {
            BitmapDescriptorFactory.fromBitmap(regularPin)
        }

        markerOptions
                .icon(markerIcon)
                .position(item.latLng)
                .zIndex(-item.id.toFloat())
    }

    override fun onBeforeClusterRendered(cluster: Cluster<MapClusterItem<T>>, markerOptions: MarkerOptions) {
        clusterIdentifierBitmapDescriptorMap
                .getOrPut(cluster.size) {
                    PinBitmapUtil.getPinWithText(clusterPin, cluster.size.toString())
                }
                .let {
                    // The centre anchor (0.5, 0.5) puts the middle of the cluster pin on the
                    // cluster position, instead of the default bottom-centre point.
                    markerOptions.icon(it).anchor(.5f, .5f).position(cluster.position)
                }
    }

    override fun onClusterItemRendered(clusterItem: MapClusterItem<T>, marker: Marker) {
        super.onClusterItemRendered(clusterItem, marker)
        // Set after the superclass call, so code holding this Marker can read the item's data from
        // its tag.
        marker.tag = clusterItem.data
    }
}
