package io.devlight.core.platform.extension

import android.content.res.Resources
import android.view.Gravity
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.FloatRange
import androidx.annotation.StringRes

/**
 * Helper class holding the parameters of a simple toast.
 * Offsets are set to invalid default values, but they are replaced with zeroes when an anchor
 * view is set while they are still unset.
 */
class SimpleToastBuilder {

    /** A value used as toast text. Defaults to empty string. */
    var text: CharSequence = ""
        @JvmName("assignText") set

    fun setText(text: CharSequence) {
        this.text = text
    }

    /** A string resource to use as toast text. */
    @StringRes
    var textResId: Int = Resources.ID_NULL
        @JvmName("assignTextResId") set

    fun setTextResId(@StringRes textResId: Int) {
        this.textResId = textResId
    }

    /** View that will be used as a reference to place the toast. */
    var anchor: View? = null
        set(value) {
            // The anchor is stored before the offsets are normalised. Assigning null also resets
            // unset offsets to zero.
            field = value
            // In case if one or both of the offsets were not set previously, we need to adjust it
            // before creating the toast object itself. Valid offset value can still be set after.
            if (xOffset == Int.MIN_VALUE + 1) {
                // Int.MIN_VALUE + 1 marks an offset as unset, so an offset explicitly given that
                // value is also replaced. Offsets set after the anchor are kept as given.
                xOffset = 0
            }
            if (yOffset == Int.MIN_VALUE + 1) {
                yOffset = 0
            }
        }

    /**
     * Horizontal offset of the toast being placed at anchor.
     *
     * If not set, it will be replaced with zero during [anchor] update.
     */
    var xOffset: Int = Int.MIN_VALUE + 1

    /**
     * Vertical offset of the toast being placed at anchor.
     *
     * If not set, it will be replaced with zero during [anchor] update.
     */
    var yOffset: Int = Int.MIN_VALUE + 1

    /** Gravity describing location of toast itself relative to the supplied [anchor]. */
    var gravity: Int = Gravity.NO_GRAVITY

    /** An image to put to the left of the toast text. */
    @DrawableRes
    var imageLeftResId: Int = Resources.ID_NULL

    /** An image to put to the right of the toast text. */
    @DrawableRes
    var imageRightResId: Int = Resources.ID_NULL

    /** The amount of time the toast will be shown. */
    var duration: Int = 0

    /** Percent value to be used as width margin multiplier of toast bounds. */
    @FloatRange(from = 0.0, to = 1.0)
    var horizontalMarginPercent: Float = -1f

    /** Percent value to be used as height margin multiplier of toast bounds. */
    @FloatRange(from = 0.0, to = 1.0)
    var verticalMarginPercent: Float = -1f
}
