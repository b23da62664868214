/*
 * Extends the AppCompat text view with properties whose setters store the value and apply it to
 * the view at once. They cover text colour, tints, background colour and alpha, and a text scale.
 * Initial values are read from the view's state when it is created, with 0 or 255 as fallbacks.
 * The overridden setTextSize keeps the requested size and unit, so a later change of scale can
 * apply them again, scaled.
 */
package io.devlight.core.platform.widget.custom.property

import android.animation.StateListAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ShapeDrawable
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.roundToInt

open class TextView : AppCompatTextView {

    var myTextColor = currentTextColor
        set(value) {
            field = value
            setTextColor(value)
        }

    var myTint = backgroundTintList?.defaultColor ?: 0
        set(value) {
            field = value
            backgroundTintList = ColorStateList.valueOf(value)
        }

    var myBackgroundColor = (background as? ColorDrawable)?.color ?: 0
        set(value) {
            field = value
            (background as ColorDrawable).color = value
        }

    var myShapeBackgroundColor = (background as? ShapeDrawable)?.paint?.color ?: 0
        set(value) {
            field = value
            (background as ShapeDrawable).paint.color = value
        }

    var myBackgroundAlpha = background?.alpha?.toFloat() ?: 255f
        set(value) {
            field = value
            // Alpha is kept as a float, but drawables take integers from 0 to 255, so 127.6
            // becomes 128.
            background?.alpha = field.roundToInt()
        }

    var myTextScale = 1f
        set(value) {
            field = value
            // Applies the unscaled size again through the override below, e.g. 16 sp at scale 1.5
            // gives 24 sp.
            setTextSize(realTextSizeUnit, realTextSize)
        }

    var myDrawableTint = supportCompoundDrawablesTintList?.defaultColor ?: 0
        set(value) {
            field = value
            supportCompoundDrawablesTintList = ColorStateList.valueOf(value)
        }

    // Text size before applying myTextScale
    private var realTextSize = textSize

    // Unit in which realTextSize was given
    private var realTextSizeUnit = TypedValue.COMPLEX_UNIT_PX

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun setTextSize(unit: Int, size: Float) {
        // The size is stored as requested, so the scale never compounds across calls.
        realTextSize = size
        realTextSizeUnit = unit
        super.setTextSize(unit, size * myTextScale)
    }

    override fun setStateListAnimator(stateListAnimator: StateListAnimator?) {
        // In layout preview no animator is installed, whatever is passed.
        if (isInEditMode) {
            super.setStateListAnimator(null)
        } else {
            super.setStateListAnimator(stateListAnimator)
        }
    }

}
