// Stand-in for maps-utils v3 ScreenBasedAlgorithmAdapter: clusters of the wrapped algorithm, kept per whole zoom level until the items change.
package com.google.maps.android.clustering.algo;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ScreenBasedAlgorithmAdapter<T extends ClusterItem> implements Algorithm<T> {
    private final Algorithm<T> algorithm;
    private final Map<Integer, Set<? extends Cluster<T>>> byZoom = new HashMap<>();

    public ScreenBasedAlgorithmAdapter(Algorithm<T> algorithm) {
        this.algorithm = algorithm;
    }

    @Override
    public synchronized void addItems(Collection<T> items) {
        algorithm.addItems(items);
        byZoom.clear();
    }

    @Override
    public synchronized void clearItems() {
        algorithm.clearItems();
        byZoom.clear();
    }

    @Override
    public Collection<T> getItems() {
        return algorithm.getItems();
    }

    @Override
    public synchronized Set<? extends Cluster<T>> getClusters(float zoom) {
        // Unlike the maps-utils adapter, which passes calls straight to the wrapped algorithm,
        // this caches clusters for each whole zoom.
        return byZoom.computeIfAbsent((int) zoom, z -> algorithm.getClusters(z));
    }
}
