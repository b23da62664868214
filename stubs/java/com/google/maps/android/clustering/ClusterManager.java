// Stand-in for maps-utils v3 ClusterManager: groups items with its algorithm at the camera's zoom and hands them to its renderer.
package com.google.maps.android.clustering;

import android.content.Context;
import com.google.android.libraries.maps.GoogleMap;
import com.google.android.libraries.maps.model.Marker;
import com.google.maps.android.clustering.algo.Algorithm;
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.google.maps.android.clustering.algo.ScreenBasedAlgorithmAdapter;
import com.google.maps.android.clustering.view.ClusterRenderer;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import java.util.Collection;

public class ClusterManager<T extends ClusterItem>
        implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    private final GoogleMap map;
    private Algorithm<T> algorithm = new ScreenBasedAlgorithmAdapter<>(new NonHierarchicalDistanceBasedAlgorithm<>());
    private ClusterRenderer<T> renderer;
    private OnClusterClickListener<T> onClusterClickListener;
    private OnClusterItemClickListener<T> onClusterItemClickListener;
    private float clusteredZoom = Float.NaN;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        this.renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public Algorithm<T> getAlgorithm() {
        return algorithm;
    }

    /**
     * Unlike maps-utils, which wraps a plain algorithm in ScreenBasedAlgorithmAdapter and
     * reclusters at once, this stores the algorithm as given and redraws nothing.
     */
    public void setAlgorithm(Algorithm<T> algorithm) {
        algorithm.addItems(this.algorithm.getItems());
        this.algorithm = algorithm;
    }

    public ClusterRenderer<T> getRenderer() {
        return renderer;
    }

    /**
     * Unlike maps-utils, which removes the old renderer and reclusters, this only swaps the field.
     */
    public void setRenderer(ClusterRenderer<T> renderer) {
        this.renderer = renderer;
    }

    public void addItems(Collection<T> items) {
        algorithm.addItems(items);
    }

    public void clearItems() {
        algorithm.clearItems();
    }

    /** Groups the items at the camera's current zoom and redraws the markers. */
    public void cluster() {
        // This clusters and renders synchronously on the calling thread, while maps-utils clusters
        // on a background task.
        clusteredZoom = map.getCameraPosition().zoom;
        renderer.onClustersChanged(algorithm.getClusters(clusteredZoom));
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        onClusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        onClusterItemClickListener = listener;
    }

    /** Regroups once the camera settles at another zoom. */
    @Override
    public void onCameraIdle() {
        if (map.getCameraPosition().zoom != clusteredZoom) {
            cluster();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        T item = renderer.getClusterItem(marker);
        if (item != null) {
            return onClusterItemClickListener != null && onClusterItemClickListener.onClusterItemClick(item);
        }
        Cluster<T> cluster = renderer.getCluster(marker);
        return cluster != null && onClusterClickListener != null && onClusterClickListener.onClusterClick(cluster);
    }

    // The app sets no info-window listeners on its cluster managers, so a tap on an info window changes nothing.
    @Override
    public void onInfoWindowClick(Marker marker) {
    }
}
