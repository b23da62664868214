// Stand-in for maps-utils v3 ClusterItem: an item placed on the map by the cluster manager.
package com.google.maps.android.clustering;

import com.google.android.libraries.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();

    String getTitle();

    String getSnippet();
}
