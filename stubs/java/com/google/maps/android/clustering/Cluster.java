// Stand-in for maps-utils v3 Cluster: a group of items shown as one marker.
package com.google.maps.android.clustering;

import com.google.android.libraries.maps.model.LatLng;
import java.util.Collection;

public interface Cluster<T extends ClusterItem> {
    LatLng getPosition();

    Collection<T> getItems();

    int getSize();
}
