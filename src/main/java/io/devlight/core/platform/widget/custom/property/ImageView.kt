/*
 * AppCompatImageView subclass that exposes background tint, background color, background alpha and
 * image tint as properties whose setters write straight into the view's drawables or tint lists.
 * Initial values are read from the view at construction, falling back to 0, or to 255 for alpha,
 * when nothing is set. setStateListAnimator drops any animator while the view renders in edit
 * mode.
 */
package io.devlight.core.platform.widget.custom.property

import android.animation.StateListAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ShapeDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import kotlin.math.roundToInt

open class ImageView : AppCompatImageView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var myTint = backgroundTintList?.defaultColor ?: 0
        set(value) {
            field = value
            backgroundTintList = ColorStateList.valueOf(value)
        }

    /**
     * The setter needs a ColorDrawable background; any other background, or none, fails the cast.
     */
    var myBackgroundColor = (background as? ColorDrawable)?.color ?: 0
        set(value) {
            field = value
            (background as ColorDrawable).color = value
        }

    /**
     * The setter needs a ShapeDrawable background; the color is written to its paint.
     */
    var myShapeBackgroundColor = (background as? ShapeDrawable)?.paint?.color ?: 0
        set(value) {
            field = value
            (background as ShapeDrawable).paint.color = value
        }

    /**
     * Kept as a float on the 0–255 scale and rounded on apply, so 127.6f becomes alpha 128; with
     * no background, only the field changes.
     */
    var myBackgroundAlpha = background?.alpha?.toFloat() ?: 255f
        set(value) {
            field = value
            background?.alpha = myBackgroundAlpha.roundToInt()
        }

    var myImageTint = imageTintList?.defaultColor ?: 0
        set(value) {
            field = value
            imageTintList = ColorStateList.valueOf(value)
        }

    override fun setStateListAnimator(stateListAnimator: StateListAnimator?) {
        if (isInEditMode) {
            super.setStateListAnimator(null)
            return
        }
        super.setStateListAnimator(stateListAnimator)
    }
}
