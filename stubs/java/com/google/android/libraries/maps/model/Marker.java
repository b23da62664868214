// Stand-in for Maps SDK v3 beta Marker: a marker kept by the map, with its position, icon, title and tag.
package com.google.android.libraries.maps.model;

public final class Marker {
    private final MarkerHost host;
    private LatLng position;
    private BitmapDescriptor icon;
    /**
     * Title, snippet and z-index are fixed at creation here. The SDK's Marker has setters for them
     * and can show an info window.
     */
    private final String title;
    private final String snippet;
    private final float zIndex;
    private Object tag;

    /** The map that holds the marker. */
    public interface MarkerHost {
        void removeMarker(Marker marker);
    }

    public Marker(MarkerHost host, MarkerOptions options) {
        if (options.position == null) {
            throw new IllegalArgumentException("no position");
        }
        this.host = host;
        this.position = options.position;
        this.icon = options.icon;
        this.title = options.title;
        this.snippet = options.snippet;
        this.zIndex = options.zIndex;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public float getZIndex() {
        return zIndex;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        host.removeMarker(this);
    }
}
