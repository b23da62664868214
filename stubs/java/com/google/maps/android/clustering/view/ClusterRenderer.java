// Stand-in for maps-utils v3 ClusterRenderer: turns clusters into map markers and maps markers back to them.
package com.google.maps.android.clustering.view;

import com.google.android.libraries.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import java.util.Set;

public interface ClusterRenderer<T extends ClusterItem> {
    void onClustersChanged(Set<? extends Cluster<T>> clusters);

    T getClusterItem(Marker marker);

    Cluster<T> getCluster(Marker marker);
}
