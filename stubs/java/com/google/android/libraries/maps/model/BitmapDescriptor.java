// Stand-in for Maps SDK v3 beta BitmapDescriptor: holds the bitmap a marker shows.
package com.google.android.libraries.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
