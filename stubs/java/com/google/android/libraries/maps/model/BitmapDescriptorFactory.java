// Stand-in for Maps SDK v3 beta BitmapDescriptorFactory: wraps a bitmap for a marker icon.
package com.google.android.libraries.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            throw new NullPointerException("bitmap");
        }
        return new BitmapDescriptor(bitmap);
    }
}
