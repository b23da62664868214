/*
 * Form button that stacks a centred label and a hidden spinner in a FrameLayout. Its label text
 * comes from android:text in the layout. The default look is white text on a blue shape with
 * corners of 8dp. setLoading swaps the label for the spinner, setEnabled dims the whole button,
 * and setStyle overrides colours, corners and font.
 */
package com.velvetec.ecomsdk.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.velvetec.ecomsdk.data.style.ButtonStyle;

/**
 * A button of the SDK's forms (of its own, white text on a blue shape) that shows a spinner instead of its text while loading.
 */
public class BtnWidget extends FrameLayout {

    private final TextView label;
    private final ProgressBar progress;

    public BtnWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        // Only android:text is read from the attributes, so getText(0) is that text.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        label.setText(a.getText(0));
        a.recycle();
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        GradientDrawable background = new GradientDrawable();
        // Converts 8dp to pixels: at density 2 this is 16px.
        background.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        background.setColor(0xFF1E6FD9);
        setBackground(background);
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setLoading(boolean isLoading) {
        // INVISIBLE rather than GONE keeps the label's height, so the button does not shrink while
        // the spinner shows.
        label.setVisibility(isLoading ? INVISIBLE : VISIBLE);
        progress.setVisibility(isLoading ? VISIBLE : GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        label.setEnabled(enabled);
        // The alpha covers the background as well as the label.
        setAlpha(enabled ? 1f : 0.5f);
    }

    /** Colours of -1 and a font of 0 keep the button's own. */
    public void setStyle(ButtonStyle style) {
        // A null style leaves the button as built.
        if (style == null) return;
        if (style.getTextColor() != -1) {
            // The pressed colour falls back to the normal one. For example, textColor set with
            // textColorPressed at -1 gives both states the same colour.
            int pressed = style.getTextColorPressed() != -1 ? style.getTextColorPressed() : style.getTextColor();
            // The pressed state comes first because the first matching state wins. The empty set
            // matches every other state.
            label.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}},
                    new int[]{pressed, style.getTextColor()}));
        }
        if (style.getBackgroundColor() != -1) {
            GradientDrawable background = new GradientDrawable();
            // This radius, in pixels, replaces the default 8dp. It applies only in this branch, so
            // without a background colour the radius is ignored.
            background.setCornerRadius(style.getCornerRadius());
            int pressed = style.getBackgroundColorPressed() != -1 ? style.getBackgroundColorPressed() : style.getBackgroundColor();
            background.setColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}},
                    new int[]{pressed, style.getBackgroundColor()}));
            setBackground(background);
        }
        // A font of 0 keeps the label's typeface.
        if (style.getTextFont() != 0) label.setTypeface(ResourcesCompat.getFont(getContext(), style.getTextFont()));
    }
}
