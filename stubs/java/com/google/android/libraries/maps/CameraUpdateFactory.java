// Stand-in for Maps SDK v3 beta CameraUpdateFactory: centre-and-zoom and fit-bounds moves (Web Mercator, 256 dp tiles).
package com.google.android.libraries.maps;

import com.google.android.libraries.maps.model.CameraPosition;
import com.google.android.libraries.maps.model.LatLng;
import com.google.android.libraries.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate((current, map) -> new CameraPosition(latLng, clampZoom(zoom), current.tilt, current.bearing));
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate((current, map) -> {
            int width = map.getViewportWidth() - 2 * padding;
            int height = map.getViewportHeight() - 2 * padding;
            if (width <= 0 || height <= 0) {
                throw new IllegalStateException("Map size can't be 0 or smaller than the padding");
            }
            double south = mercatorY(bounds.southwest.latitude);
            double north = mercatorY(bounds.northeast.latitude);
            double lngSpan = ((bounds.northeast.longitude - bounds.southwest.longitude) % 360.0 + 360.0) % 360.0;
            double worldDp = 256.0 * map.getDensity();
            // Zoom at which the box fills the smaller free side: the world is worldDp * 2^zoom wide.
            double zoomX = lngSpan == 0 ? MAX_ZOOM : log2(width / (worldDp * lngSpan / 360.0));
            double zoomY = north == south ? MAX_ZOOM : log2(height / (worldDp * (north - south) / (2 * Math.PI)));
            LatLng center = new LatLng(latitudeOf((south + north) / 2), bounds.getCenter().longitude);
            // The stub keeps the current tilt and bearing, unlike the Maps SDK, whose bounds
            // update resets both to 0.
            return new CameraPosition(center, clampZoom((float) Math.min(zoomX, zoomY)), current.tilt, current.bearing);
        });
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude)));
        return Math.log(Math.tan(Math.PI / 4 + lat / 2));
    }

    static double latitudeOf(double mercatorY) {
        return Math.toDegrees(2 * Math.atan(Math.exp(mercatorY)) - Math.PI / 2);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
