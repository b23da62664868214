// Stand-in for Maps SDK v3 beta OnMapReadyCallback: told when a MapView's map is ready.
package com.google.android.libraries.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
