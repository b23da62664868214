/*
 * Builds map-marker bitmaps: getBitmap draws a drawable resource into a bitmap, and getPinWithText
 * copies that bitmap and draws a short label centred on it. init must run first, because it sets
 * the pixel sizes, text colour and font that getPinWithText reads. Until then the sizes stay 0.
 * The canvas, bounds and paint are single shared objects that each getPinWithText call changes.
 * The label's size drops as it gets longer, and labels of four or more characters are also
 * squeezed horizontally to fit the pin.
 */
package io.devlight.location.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatDrawableManager
import androidx.core.content.res.ResourcesCompat
import com.google.android.libraries.maps.model.BitmapDescriptor
import com.google.android.libraries.maps.model.BitmapDescriptorFactory
import io.devlight.core.platform.extension.absHeight
import io.devlight.core.platform.extension.absWidth
import io.devlight.core.platform.extension.getAttribute
import io.devlight.core.platform.extension.getAttributeColor
import io.devlight.location.R

object PinBitmapUtil {

    /**
     * One reusable canvas, pointed at a different bitmap on each getPinWithText call.
     */
    private val canvas = Canvas()
    private val bounds = Rect()

    private var bigTextSize = 0f
    private var mediumTextSize = 0f
    private var smallTextSize = 0f
    /**
     * Horizontal margin, in px, subtracted from the bitmap width when a long label is squeezed.
     */
    private var pinSideOffset = 0f
    /**
     * Only y is used, as the vertical centre of the label in px.
     */
    private val pinCenterPoint = PointF()
    /**
     * The lazy initial textSize comes from bigTextSize at first use, but getPinWithText sets the
     * size again before every draw anyway.
     */
    private val pinTextPaint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG).apply {
            textAlign = Paint.Align.LEFT
            textSize = bigTextSize
            color = Color.BLACK
            typeface = Typeface.DEFAULT_BOLD
        }
    }

    fun init(context: Context) {
        // For example, at density 2 the label centre sits 42px from the top.
        pinCenterPoint.y = context.resources.displayMetrics.density * 21
        pinSideOffset = dpToPx(6f, context).toFloat()
        // dpToSp divides by scaledDensity and spToPx multiplies it back, so the user's font scale
        // cancels. At density 2, 14dp gives 28px, whatever the font scale.
        bigTextSize = spToPx(dpToSp(14f, context), context)
        mediumTextSize = spToPx(dpToSp(12f, context), context)
        smallTextSize = spToPx(dpToSp(10f, context), context)
        pinTextPaint.color = context.getAttributeColor(R.attr._color_txt_inverse)
        // The font is changed only if the theme defines this attribute; otherwise the existing
        // typeface stays.
        context.getAttribute(R.attr._font_primary_medium)?.let {
            pinTextPaint.typeface = ResourcesCompat.getFont(context, it.resourceId)
        }
    }

    /**
     * The bitmap takes the drawable's intrinsic pixel size, with the drawable stretched to cover
     * all of it.
     */
    fun getBitmap(context: Context, drawableResId: Int): Bitmap {
        val drawable = AppCompatDrawableManager.get().getDrawable(context, drawableResId)
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            setBitmap(bitmap)
            drawable.setBounds(0, 0, width, height)
            drawable.draw(this)
        }
        return bitmap
    }

    fun getPinWithText(bitmap: Bitmap, text: String): BitmapDescriptor {
        // A mutable copy is made so the source bitmap can be reused unchanged for many pins.
        val workingBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        when {
            // Empty and one-character labels use the big size, two characters the medium size, and
            // three or more the small size.
            text.length in 0..1 -> {
                pinTextPaint.textSize = bigTextSize
                pinTextPaint.textScaleX = 1f
                pinTextPaint.getTextBounds(text, 0, text.length, bounds)
            }
            text.length == 2 -> {
                pinTextPaint.textSize = mediumTextSize
                pinTextPaint.textScaleX = 1f
                pinTextPaint.getTextBounds(text, 0, text.length, bounds)
            }
            text.length == 3 -> {
                pinTextPaint.textSize = smallTextSize
                pinTextPaint.textScaleX = 1f
                pinTextPaint.getTextBounds(text, 0, text.length, bounds)
            }
            else -> {
                pinTextPaint.textSize = smallTextSize
                pinTextPaint.textScaleX = 1f
                pinTextPaint.getTextBounds(text, 0, text.length, bounds)
                // For example, with a bitmap width of 100, an offset of 12 and a text width of
                // 110, the scale is 88/110 = 0.8. Text that already fits keeps a scale of 1.
                val idealScaleX = (workingBitmap.width - pinSideOffset) / bounds.width()
                pinTextPaint.textScaleX = if (idealScaleX >= 1f) 1f else idealScaleX
                // Bounds are measured again so the drawing position below uses the squeezed width.
                pinTextPaint.getTextBounds(text, 0, text.length, bounds)
            }
        }

        canvas.setBitmap(workingBitmap)
        // The text starts at the bitmap's middle, moved left by half of bounds.absWidth(). The
        // baseline sits half of bounds.absHeight() below pinCenterPoint.y.
        canvas.drawText(text, bitmap.width / 2f - bounds.absWidth() / 2f, pinCenterPoint.y + bounds.absHeight() / 2f, pinTextPaint)
        return BitmapDescriptorFactory.fromBitmap(workingBitmap)

    }

    /**
     * toInt truncates; for example, 6dp at density 2.625 is 15.75, which gives 15px.
     */
    fun dpToPx(dp: Float, context: Context): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    fun spToPx(sp: Float, context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)

    fun dpToSp(dp: Float, context: Context): Float = dpToPx(dp, context) / context.resources.displayMetrics.scaledDensity

}
