// Stand-in for Maps SDK v3 beta MapView: a view with the SDK's lifecycle, getMapAsync, and the tagged watermark/zoom/my-location views.
package com.google.android.libraries.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.google.android.libraries.maps.model.CameraPosition;
import com.google.android.libraries.maps.model.LatLng;

public class MapView extends FrameLayout {
    private static final String STATE_KEY = "com.google.android.libraries.maps.MapView.camera";

    final LinearLayout zoomControls;
    private final ImageButton myLocationButton;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GoogleMap map;
    private CameraPosition restoredCamera;
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        RelativeLayout controls = new RelativeLayout(context);
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // An empty ImageView under this tag, where the SDK shows the Google logo.
        ImageView watermark = new ImageView(context);
        watermark.setTag("GoogleWatermark");
        RelativeLayout.LayoutParams watermarkParams = wrap();
        watermarkParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        watermarkParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        controls.addView(watermark, watermarkParams);

        zoomControls = new LinearLayout(context);
        zoomControls.setOrientation(LinearLayout.VERTICAL);
        zoomControls.addView(zoomButton(context, "+", "GoogleMapZoomInButton", 1f));
        zoomControls.addView(zoomButton(context, "-", "GoogleMapZoomOutButton", -1f));
        zoomControls.setVisibility(View.GONE);
        RelativeLayout.LayoutParams zoomParams = wrap();
        zoomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        zoomParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        controls.addView(zoomControls, zoomParams);

        // No click listener is set, so this button does nothing. The SDK's button moves the camera
        // to the device's location.
        myLocationButton = new ImageButton(context);
        myLocationButton.setTag("GoogleMapMyLocationButton");
        myLocationButton.setVisibility(View.GONE);
        RelativeLayout.LayoutParams myLocationParams = wrap();
        myLocationParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        myLocationParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        controls.addView(myLocationButton, myLocationParams);
    }

    private static RelativeLayout.LayoutParams wrap() {
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    private Button zoomButton(Context context, String text, String tag, float delta) {
        Button button = new Button(context);
        button.setText(text);
        button.setTag(tag);
        button.setOnClickListener(v -> {
            if (map != null) {
                map.zoomBy(delta);
            }
        });
        return button;
    }

    void invalidateMyLocationButton() {
        boolean shown = map != null && map.isMyLocationEnabled() && map.getUiSettings().isMyLocationButtonEnabled();
        myLocationButton.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public void onCreate(Bundle savedInstanceState) {
        destroyed = false;
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_KEY)) {
            double[] saved = savedInstanceState.getDoubleArray(STATE_KEY);
            restoredCamera = new CameraPosition(new LatLng(saved[0], saved[1]), (float) saved[2], (float) saved[3], (float) saved[4]);
            if (map != null) {
                map.restoreCameraPosition(restoredCamera);
            }
        }
    }

    /** The map reaches the callback on the next main-loop turn, as long as the view is not destroyed. */
    public void getMapAsync(OnMapReadyCallback callback) {
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            if (map == null) {
                map = new GoogleMap(this);
                if (restoredCamera != null) {
                    map.restoreCameraPosition(restoredCamera);
                }
            }
            callback.onMapReady(map);
        });
    }

    // A renderer that draws nothing has no work for start, resume, pause, stop or low memory.
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        if (map != null) {
            map.clear();
        }
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map != null ? map.getCameraPosition() : restoredCamera;
        if (camera != null) {
            outState.putDoubleArray(STATE_KEY, new double[] {
                    camera.target.latitude, camera.target.longitude, camera.zoom, camera.tilt, camera.bearing });
        }
    }
}
