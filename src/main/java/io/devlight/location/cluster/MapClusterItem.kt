/*
 * Wraps any data object with an id and a map position for clustering; pharmacy data supplies a
 * title from its formatted total, and all other data has none.
 */
package io.devlight.location.cluster

import com.google.android.libraries.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import io.devlight.model.pharmacy.PharmacyModel

data class MapClusterItem<T>(
        val id: Long,
        val latLng: LatLng,
        val data: T

) : ClusterItem {
    override fun getPosition(): LatLng = latLng
    override fun getTitle(): String? {
        return (data as? PharmacyModel)?.formattedTotalSum
    }

    override fun getSnippet(): String? = null
}
