package unnamed;

import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.velvetec.ecomsdk.data.style.BlockTitleTextStyle;

public final class ViewUtils {

    private ViewUtils() {
    }

    /** Null or only white space. */
    public static boolean isEmptyText(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** Sets what the style gives (a colour of -1 and a font of 0 give nothing). */
    public static void applyTextStyle(TextView view, BlockTitleTextStyle style) {
        if (view == null || style == null) return;
        if (style.getTextColor() != -1) view.setTextColor(style.getTextColor());
        if (style.getBackgroundColor() != -1) view.setBackgroundColor(style.getBackgroundColor());
        if (style.getFont() != 0) view.setTypeface(ResourcesCompat.getFont(view.getContext(), style.getFont()));
    }
}
