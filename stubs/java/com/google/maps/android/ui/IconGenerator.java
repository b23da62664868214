// Stand-in for maps-utils v3 IconGenerator: draws a content view on a rounded coloured background into a bitmap.
package com.google.maps.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class IconGenerator {
    private final FrameLayout container;
    private final GradientDrawable background = new GradientDrawable();

    public IconGenerator(Context context) {
        container = new FrameLayout(context);
        // This is a plain rounded rectangle with no pointer, unlike the speech-bubble background
        // of maps-utils.
        background.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
        background.setColor(0xffffffff);
        container.setBackground(background);
    }

    public void setContentView(View contentView) {
        container.removeAllViews();
        container.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setColor(int color) {
        background.setColor(color);
    }

    public Bitmap makeIcon() {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        container.measure(unspecified, unspecified);
        int width = Math.max(1, container.getMeasuredWidth());
        int height = Math.max(1, container.getMeasuredHeight());
        container.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        container.draw(new Canvas(bitmap));
        return bitmap;
    }
}
