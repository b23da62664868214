/*
 * Draws a dashed stroke through a pivot point of the view at an adjustable angle; the setters
 * store the value and invalidate, and onDraw rebuilds the path from them on each pass.
 */
package io.devlight.core.platform.widget.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

/**
 * A dashed line through the view, turned by rotationDegree (90: vertical) around a pivot given as
 * fractions of the view's width and height.
 */
class DashLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // Stroke 2 dp wide with dashes 4 dp on and 4 dp off, converted to pixels with the screen
        // density.
        strokeWidth = 2 * density
        color = Color.GRAY
        pathEffect = DashPathEffect(floatArrayOf(4 * density, 4 * density), 0f)
    }
    private val path = Path()

    var rotationDegree: Float = 90f
        set(value) {
            // Kotlin's remainder keeps the sign, so 450 becomes 90 and -450 becomes -90.
            field = value % 360f
            invalidate()
        }

    private var pivotFractionX = 0.5f
    private var pivotFractionY = 0.5f

    fun setLineRotationPivot(x: Float, y: Float) {
        pivotFractionX = x.coerceIn(0f, 1f)
        pivotFractionY = y.coerceIn(0f, 1f)
        invalidate()
    }

    fun setColor(@ColorInt color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val px = width * pivotFractionX
        val py = height * pivotFractionY
        // The half-length equals the diagonal, so from any pivot inside the view the line reaches
        // past every edge.
        val length = hypot(width.toFloat(), height.toFloat())
        val radians = Math.toRadians(rotationDegree.toDouble())
        val dx = (cos(radians) * length).toFloat()
        // With the y axis pointing down, 90 degrees gives dx 0 and dy equal to the length, a
        // vertical line through the pivot; positive angles turn clockwise.
        val dy = (sin(radians) * length).toFloat()
        path.reset()
        path.moveTo(px - dx, py - dy)
        path.lineTo(px + dx, py + dy)
        canvas.drawPath(path, paint)
    }
}
