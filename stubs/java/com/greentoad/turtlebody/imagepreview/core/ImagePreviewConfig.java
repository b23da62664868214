// Stand-in for turtlebody image-preview's ImagePreviewConfig (not served): the images to preview and whether an add button shows.
package com.greentoad.turtlebody.imagepreview.core;

import android.net.Uri;
import java.util.ArrayList;

public class ImagePreviewConfig {
    private boolean allowAddButton;
    private ArrayList<Uri> uris = new ArrayList<>();

    public ImagePreviewConfig setAllowAddButton(boolean allowAddButton) {
        this.allowAddButton = allowAddButton;
        return this;
    }

    public boolean isAllowAddButton() {
        return allowAddButton;
    }

    public ImagePreviewConfig setUris(ArrayList<Uri> uris) {
        this.uris = uris;
        return this;
    }

    public ArrayList<Uri> getUris() {
        return uris;
    }
}
