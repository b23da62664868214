/*
 * Subclass of android.widget.LinearLayout that exposes background tint and background color as
 * properties; each setter stores the value and then applies it to the view.
 */
package io.devlight.core.platform.widget.custom.property

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet

open class LinearLayout : android.widget.LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Declared open, so subclasses can override it; the initial value is 0 when there is no tint
     * list.
     */
    open var myTint = backgroundTintList?.defaultColor ?: 0
        set(value) {
            field = value
            backgroundTintList = ColorStateList.valueOf(value)
        }

    /**
     * The setter needs a ColorDrawable background, while reading falls back to 0 for any other
     * background.
     */
    var myBackgroundColor = (background as? ColorDrawable)?.color ?: 0
        set(value) {
            field = value
            (background as ColorDrawable).color = value
        }
}
