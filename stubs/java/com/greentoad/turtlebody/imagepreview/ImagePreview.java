// Stand-in for turtlebody image-preview's ImagePreview: a full-screen dialog paging through the images, with Done and an optional Add button.
package com.greentoad.turtlebody.imagepreview;

import android.app.Dialog;
import android.net.Uri;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.fragment.app.FragmentActivity;
import com.greentoad.turtlebody.imagepreview.core.ImagePreviewConfig;
import java.util.ArrayList;

public final class ImagePreview {
    private ImagePreview() {
    }

    public static ImagePreviewImpl with(FragmentActivity activity) {
        return new ImagePreviewImpl(activity);
    }

    public static final class ImagePreviewImpl {
        public interface OnImagePreviewListener {
            void onDone(ArrayList<Uri> data);

            void onAddBtnClicked();
        }

        private final FragmentActivity activity;
        private ImagePreviewConfig config = new ImagePreviewConfig();
        private OnImagePreviewListener listener;

        ImagePreviewImpl(FragmentActivity activity) {
            this.activity = activity;
        }

        public ImagePreviewImpl setConfig(ImagePreviewConfig config) {
            this.config = config;
            return this;
        }

        public ImagePreviewImpl setListener(OnImagePreviewListener listener) {
            this.listener = listener;
            return this;
        }

        /** Opens the preview on the first image; a tap on the image shows the next one. */
        public Dialog start() {
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            ImageView image = new ImageView(activity);
            image.setAdjustViewBounds(true);
            ArrayList<Uri> uris = config.getUris();
            int[] shown = {0};
            if (!uris.isEmpty()) image.setImageURI(uris.get(0));
            image.setOnClickListener(v -> {
                if (uris.isEmpty()) return;
                shown[0] = (shown[0] + 1) % uris.size();
                image.setImageURI(uris.get(shown[0]));
            });
            root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            if (config.isAllowAddButton()) {
                Button add = new Button(activity);
                add.setText("+");
                add.setOnClickListener(v -> {
                    if (listener != null) listener.onAddBtnClicked();
                });
                root.addView(add);
            }
            Button done = new Button(activity);
            done.setText(android.R.string.ok);
            done.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) listener.onDone(uris);
            });
            root.addView(done);
            dialog.setContentView(root);
            dialog.show();
            return dialog;
        }
    }
}
