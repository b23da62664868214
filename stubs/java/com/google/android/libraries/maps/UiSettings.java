// Stand-in for Maps SDK v3 beta UiSettings: which map controls are shown and which gestures work.
package com.google.android.libraries.maps;

import android.view.View;

public final class UiSettings {
    private final MapView mapView;
    private boolean zoomControlsEnabled;
    private boolean compassEnabled = true;
    private boolean myLocationButtonEnabled = true;
    private boolean scrollGesturesEnabled = true;

    UiSettings(MapView mapView) {
        this.mapView = mapView;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
        mapView.zoomControls.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public void setCompassEnabled(boolean enabled) {
        // Only stored: this stub draws no compass, whereas the SDK shows one while the map is
        // rotated or tilted.
        compassEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
        mapView.invalidateMyLocationButton();
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }
}
