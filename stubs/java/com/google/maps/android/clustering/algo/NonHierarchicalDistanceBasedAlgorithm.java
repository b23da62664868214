// Stand-in for maps-utils v3 NonHierarchicalDistanceBasedAlgorithm: items within 100 dp of a cluster's first item at the zoom join it.
package com.google.maps.android.clustering.algo;

import com.google.android.libraries.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class NonHierarchicalDistanceBasedAlgorithm<T extends ClusterItem> implements Algorithm<T> {
    /** Cluster radius in dp on screen; the world is 256 dp wide at zoom 0. */
    private static final double MAX_DISTANCE_AT_ZOOM = 100;
    private static final double WORLD_WIDTH = 256;

    private final Set<T> items = new LinkedHashSet<>();

    @Override
    public synchronized void addItems(Collection<T> newItems) {
        items.addAll(newItems);
    }

    @Override
    public synchronized void clearItems() {
        items.clear();
    }

    @Override
    public synchronized Collection<T> getItems() {
        return new ArrayList<>(items);
    }

    @Override
    public synchronized Set<? extends Cluster<T>> getClusters(float zoom) {
        // Distances are compared in world dp at zoom 0, so the radius shrinks by half per zoom step.
        double span = MAX_DISTANCE_AT_ZOOM / Math.pow(2, Math.floor(zoom));
        List<T> pending = new ArrayList<>(items);
        List<double[]> points = new ArrayList<>();
        for (T item : pending) {
            points.add(project(item.getPosition()));
        }
        boolean[] taken = new boolean[pending.size()];
        Set<Cluster<T>> clusters = new LinkedHashSet<>();
        for (int i = 0; i < pending.size(); i++) {
            if (taken[i]) continue;
            StaticCluster<T> cluster = new StaticCluster<>(pending.get(i).getPosition());
            for (int j = i; j < pending.size(); j++) {
                // This uses a circle and never moves a taken item. Maps-utils searches a square of
                // this span and moves an item to a later cluster whose centre is nearer.
                if (!taken[j] && distance(points.get(i), points.get(j)) <= span) {
                    taken[j] = true;
                    cluster.add(pending.get(j));
                }
            }
            clusters.add(cluster);
        }
        return clusters;
    }

    private static double[] project(LatLng position) {
        double x = (position.longitude / 360 + 0.5) * WORLD_WIDTH;
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(position.latitude))));
        double y = (0.5 * Math.log((1 + sin) / (1 - sin)) / -(2 * Math.PI) + 0.5) * WORLD_WIDTH;
        return new double[] {x, y};
    }

    private static double distance(double[] a, double[] b) {
        return Math.hypot(a[0] - b[0], a[1] - b[1]);
    }
}
