/*
 * Draws a track with two round thumbs and turns touches into a chosen integer range inside an
 * available range. Every change, whether from setAvailableRange, setRange or a drag, goes through
 * setRangeInternal. That method clamps the values, stores them, redraws and tells the listener.
 * Drawing maps values to x through drawnMin and drawnMax, which may still be animating, while
 * touches map x back through the real minValue and maxValue. A gesture picks a thumb on
 * ACTION_DOWN, moves it on each ACTION_MOVE and ends with one isTracking false report on UP or
 * CANCEL.
 */
package io.devlight.core.platform.widget.custom

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A bar with two thumbs choosing a range [leftValue, rightValue] within an available range. The
 * listener hears every change of the chosen range, from a drag (fromUser) or from setRange, and
 * the end of each drag (isTracking false), even where the range did not change.
 */
class RangeSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    fun interface OnRangeChangeListener {
        fun onRangeChange(view: RangeSeekBar, leftValue: Int, rightValue: Int, fromUser: Boolean, isTracking: Boolean)
    }

    private val density = resources.displayMetrics.density
    /**
     * Ten dp in pixels (20 px at density 2); it also insets both track ends so a thumb at either
     * end stays inside the padding.
     */
    private val thumbRadius = 10 * density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 2 * density
        strokeCap = Paint.Cap.ROUND
        color = Color.LTGRAY
    }
    private val rangePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 4 * density
        strokeCap = Paint.Cap.ROUND
    }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        // The range line and thumbs share the theme's accent colour, or black when the attribute
        // is unset.
        context.obtainStyledAttributes(intArrayOf(io.devlight.core.platform.R.attr._color_accent)).apply {
            rangePaint.color = getColor(0, Color.BLACK)
            thumbPaint.color = rangePaint.color
            recycle()
        }
    }

    private var listener: OnRangeChangeListener? = null

    var minValue = 0
        private set
    var maxValue = 100
        private set
    var leftValue = 0
        private set
    var rightValue = 100
        private set

    /**
     * Drawn positions of the available range; animated by setAvailableRange.
     */
    private var drawnMin = 0f
    private var drawnMax = 100f
    /**
     * This is 0 while no gesture runs, 1 while the left thumb is dragged and 2 for the right one.
     */
    private var draggedThumb = 0

    fun setOnRangeChangeListener(listener: OnRangeChangeListener?) {
        this.listener = listener
    }

    /**
     * The chosen range is kept within the new available range.
     */
    fun setAvailableRange(min: Int, max: Int, animate: Boolean = true) {
        // Equal bounds are allowed; every chosen value then collapses to that one value.
        require(max >= min) { "max ($max) < min ($min)" }
        minValue = min
        maxValue = max
        if (animate) {
            ValueAnimator.ofFloat(0f, 1f).apply {
                // The starting points are what is drawn now. Going from 0..100 to 20..60, drawnMin
                // is 10 and drawnMax is 80 halfway through.
                val fromMin = drawnMin
                val fromMax = drawnMax
                addUpdateListener {
                    val f = it.animatedValue as Float
                    drawnMin = fromMin + (min - fromMin) * f
                    drawnMax = fromMax + (max - fromMax) * f
                    invalidate()
                }
            }.start()
        } else {
            drawnMin = min.toFloat()
            drawnMax = max.toFloat()
            invalidate()
        }
        // Re-clamps the chosen range into the new bounds, so 10..90 becomes 20..60 for bounds
        // 20..60; the listener hears it only if it changed.
        setRangeInternal(leftValue, rightValue, false, false)
    }

    fun setRange(from: Int, to: Int) = setRangeInternal(from, to, false, false)

    private fun setRangeInternal(from: Int, to: Int, fromUser: Boolean, isTracking: Boolean) {
        val left = from.coerceIn(minValue, maxValue)
        // Clamping to left keeps leftValue never above rightValue.
        val right = to.coerceIn(left, maxValue)
        // Unchanged results are dropped, except the end of a drag (fromUser and not tracking),
        // which is always reported.
        if (left == leftValue && right == rightValue && (!fromUser || isTracking)) return
        leftValue = left
        rightValue = right
        invalidate()
        listener?.onRangeChange(this, left, right, fromUser, isTracking)
    }

    private val trackStart get() = paddingLeft + thumbRadius
    private val trackEnd get() = width - paddingRight - thumbRadius

    private fun valueToX(value: Float): Float {
        // A zero span puts every value at trackStart instead of dividing by zero.
        val span = (drawnMax - drawnMin).takeIf { it > 0f } ?: return trackStart
        return trackStart + (value - drawnMin) / span * (trackEnd - trackStart)
    }

    private fun xToValue(x: Float): Int {
        val width = (trackEnd - trackStart).takeIf { it > 0f } ?: return minValue
        // This is the inverse of valueToX: with bounds 0..100 and a track from 20 to 220 px, x 70
        // gives 25. Touches outside the track give values outside the bounds, which
        // setRangeInternal clamps.
        return (minValue + (x - trackStart) / width * (maxValue - minValue)).roundToInt()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = (2 * thumbRadius).roundToInt() + paddingTop + paddingBottom
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        val leftX = valueToX(leftValue.toFloat())
        val rightX = valueToX(rightValue.toFloat())
        canvas.drawLine(trackStart, cy, trackEnd, cy, trackPaint)
        canvas.drawLine(leftX, cy, rightX, cy, rangePaint)
        canvas.drawCircle(leftX, cy, thumbRadius, thumbPaint)
        canvas.drawCircle(rightX, cy, thumbRadius, thumbPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val toLeft = abs(event.x - valueToX(leftValue.toFloat()))
                val toRight = abs(event.x - valueToX(rightValue.toFloat()))
                // The nearer thumb wins. On a tie, such as overlapping thumbs, a touch right of
                // the left thumb takes the right thumb: with both thumbs at x 100, a touch at 110
                // moves the right one and a touch at 90 the left one.
                draggedThumb = if (toLeft <= toRight && !(toLeft == toRight && event.x > valueToX(leftValue.toFloat()))) 1 else 2
                // Keeps a scrolling parent from taking the gesture mid-drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                drag(event.x, true)
            }
            MotionEvent.ACTION_MOVE -> drag(event.x, true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                drag(event.x, false)
                draggedThumb = 0
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return true
    }

    private fun drag(x: Float, isTracking: Boolean) {
        val value = xToValue(x)
        when (draggedThumb) {
            // Each thumb stops at the other, so the thumbs never cross.
            1 -> setRangeInternal(value.coerceAtMost(rightValue), rightValue, true, isTracking)
            2 -> setRangeInternal(leftValue, value.coerceAtLeast(leftValue), true, isTracking)
        }
    }
}
