/*
 * AppCompatEditText subclass that exposes text color, background tint and a text-size scale factor
 * as plain properties whose setters push the values into the view. Every setTextSize call records
 * the unscaled size and unit, then applies the size multiplied by myTextScale. Changing
 * myTextScale re-applies the stored size, so repeated scale changes never compound.
 */
package io.devlight.core.platform.widget.custom.property

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatEditText

open class EditText : AppCompatEditText {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var myTextColor = currentTextColor
        set(value) {
            field = value
            setTextColor(value)
        }

    /**
     * Falls back to 0 when the view has no background tint list.
     */
    var myTint = backgroundTintList?.defaultColor ?: 0
        set(value) {
            field = value
            backgroundTintList = ColorStateList.valueOf(value)
        }

    /**
     * Example: after setTextSize(COMPLEX_UNIT_SP, 16f), setting 1.5f applies 24sp, and setting 1f
     * again restores 16sp.
     */
    var myTextScale: Float = 1f
        set(value) {
            field = value
            setTextSize(realTextUnit, realTextSize)
        }

    // Unscaled text size, re-applied with the current scale when the scale changes
    private var realTextSize: Float = textSize

    // Unit of the unscaled text size
    private var realTextUnit: Int = TypedValue.COMPLEX_UNIT_PX

    override fun setTextSize(unit: Int, size: Float) {
        realTextSize = size
        realTextUnit = unit
        super.setTextSize(unit, size * myTextScale)
    }
}
