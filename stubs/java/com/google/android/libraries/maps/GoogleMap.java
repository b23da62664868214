// Stand-in for Maps SDK v3 beta GoogleMap (a renderer, draws nothing): keeps camera, padding, markers and listeners.
package com.google.android.libraries.maps;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import com.google.android.libraries.maps.model.CameraPosition;
import com.google.android.libraries.maps.model.LatLng;
import com.google.android.libraries.maps.model.Marker;
import com.google.android.libraries.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap implements Marker.MarkerHost {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView mapView;
    private final UiSettings uiSettings;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final int[] padding = new int[4];
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), CameraUpdateFactory.MIN_ZOOM, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean buildingsEnabled = true;
    private boolean myLocationEnabled;
    private OnCameraIdleListener onCameraIdleListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnMapClickListener onMapClickListener;
    private CancelableCallback pendingCallback;

    GoogleMap(MapView mapView) {
        this.mapView = mapView;
        this.uiSettings = new UiSettings(mapView);
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public boolean isBuildingsEnabled() {
        return buildingsEnabled;
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Like the SDK, turning the my-location layer on needs a location permission. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled
                && mapView.getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && mapView.getContext().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
        mapView.invalidateMyLocationButton();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Only stored, for the viewport size that newLatLngBounds works from. The watermark, zoom and
     * my-location views in MapView do not move, whereas the SDK moves its controls inward by the
     * padding.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    int getViewportWidth() {
        return mapView.getWidth() - padding[0] - padding[2];
    }

    int getViewportHeight() {
        return mapView.getHeight() - padding[1] - padding[3];
    }

    float getDensity() {
        return mapView.getResources().getDisplayMetrics().density;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    void restoreCameraPosition(CameraPosition position) {
        cameraPosition = position;
    }

    public void moveCamera(CameraUpdate update) {
        cancelPendingAnimation();
        cameraPosition = update.move.apply(cameraPosition, this);
        handler.post(this::notifyCameraIdle);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    /** The camera lands at once; the callback and the idle listener hear of it on the next main-loop turn. */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        cancelPendingAnimation();
        cameraPosition = update.move.apply(cameraPosition, this);
        pendingCallback = callback;
        handler.post(() -> {
            CancelableCallback finished = pendingCallback;
            pendingCallback = null;
            if (finished != null) {
                finished.onFinish();
            }
            notifyCameraIdle();
        });
    }

    private void cancelPendingAnimation() {
        CancelableCallback cancelled = pendingCallback;
        pendingCallback = null;
        if (cancelled != null) {
            cancelled.onCancel();
        }
    }

    private void notifyCameraIdle() {
        if (onCameraIdleListener != null) {
            onCameraIdleListener.onCameraIdle();
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    @Override
    public void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    /** The markers on the map, oldest first. */
    public List<Marker> getMarkers() {
        // The SDK's GoogleMap has no getMarkers. This hands out a copy, so markers added or
        // removed later do not change a list already returned.
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    public void clear() {
        markers.clear();
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /** A tap on a marker: unless the listener consumes it, the camera centres on the marker. */
    public void performMarkerClick(Marker marker) {
        // In the SDK, an unconsumed tap also opens the marker's info window. Here it only moves
        // the camera.
        if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
            animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), cameraPosition.zoom));
        }
    }

    /**
     * The SDK's GoogleMap has no perform...Click methods; it fires these listeners from taps on
     * the drawn map, which this stub cannot receive.
     */
    public void performInfoWindowClick(Marker marker) {
        if (onInfoWindowClickListener != null) {
            onInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    public void performMapClick(LatLng latLng) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(latLng);
        }
    }

    void zoomBy(float delta) {
        animateCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition.target, cameraPosition.zoom + delta));
    }
}
