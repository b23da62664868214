/*
 * Sets up the maps utility cluster manager for MapClusterItem markers: items are grouped by a
 * non-hierarchical distance algorithm and drawn by ClusterRenderer, both assigned once at
 * construction.
 */
package io.devlight.location.cluster

import android.content.Context
import com.google.android.libraries.maps.GoogleMap
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm
import com.google.maps.android.clustering.algo.ScreenBasedAlgorithmAdapter

class ClusterManager<T>(
		context: Context,
		googleMap: GoogleMap
) : com.google.maps.android.clustering.ClusterManager<MapClusterItem<T>>(context, googleMap) {

	init {
		algorithm = ScreenBasedAlgorithmAdapter(NonHierarchicalDistanceBasedAlgorithm<MapClusterItem<T>>())
		renderer = ClusterRenderer(context, googleMap, this)
	}
}
