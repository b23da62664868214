package io.devlight.core.platform.widget.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.core.graphics.ColorUtils
import androidx.core.graphics.withRotation

import io.devlight.core.platform.R
import io.devlight.core.platform.extension.getAttribute
import io.devlight.core.platform.extension.getColorCompat

import kotlin.math.hypot

class LinePatternFrameLayout : FrameLayout {

    private val lines = mutableListOf<Float>()
    private var paint: Paint =
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
    private var rotationDegree = 50f
    private var offsetX: Float = 0f

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        // ViewGroup sets will-not-draw by default; this clears it so the pattern is drawn.
        setWillNotDraw(false)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = resources.getDimension(R.dimen.offset_16)
        paint.color = ColorUtils.setAlphaComponent(
            getColorCompat(context.getAttribute(R.attr._color_accent)?.resourceId ?: 0),
            10
        )
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Children are drawn first, so the stripes lie on top of them.
        super.dispatchDraw(canvas)

        // Lines are as long as the view diagonal so they still cover the view after rotation
        val magicSize = hypot(width.toDouble(), height.toDouble()).toFloat()

        var x = -magicSize
        // The step is twice the stroke, so the gaps are as wide as the lines. Lines run from minus
        // to plus the diagonal, so every point of the view is covered after rotation.
        val step = paint.strokeWidth * 2
        while (x <= magicSize + step) {
            lines += listOf(x, -magicSize, x, magicSize)
            x += step
        }

        // Rotates about the top-left corner.
        canvas?.withRotation(rotationDegree, 0f, 0f) {
            drawLines(lines.toFloatArray(), paint)
        }

        // The list is reused, so it is cleared to stop lines piling up across frames.
        lines.clear()
    }

}
