/*
 * Draws a circular bar that either spins at spinSpeed or sweeps an arc for progress 0..1,
 * advancing both from elapsed uptime in onDraw. Each frame measures the time since
 * lastTimeAnimated and requests another frame while spinning or while progress still lags
 * targetProgress. spin, setProgress and setInstantProgress switch between the modes, and a Bundle
 * carries the state across recreation.
 */
package io.devlight.core.platform.widget.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * A circular progress indicator: spinning (indeterminate) after spin(), or showing progress
 * (0..1) as an arc. With linear progress on, set progress is drawn at once instead of animated.
 */
class ProgressWheel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Defaults are a 28 dp radius and a 4 dp bar; changing either recomputes the circle bounds.
     */
    var circleRadius: Int = (28 * resources.displayMetrics.density).roundToInt()
        set(value) {
            field = value
            updateBounds()
            invalidate()
        }

    var barWidth: Int = (4 * resources.displayMetrics.density).roundToInt()
        set(value) {
            field = value
            barPaint.strokeWidth = value.toFloat()
            updateBounds()
            invalidate()
        }

    var barColor: Int = Color.BLACK
        set(value) {
            field = value
            barPaint.color = value
            invalidate()
        }

    /**
     * Degrees a second while spinning.
     */
    var spinSpeed: Float = 230f

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = barWidth.toFloat()
        color = barColor
    }
    private val circleBounds = RectF()

    init {
        // Reads the theme's accent colour as the bar colour; this block must stay below barPaint
        // because the barColor setter writes to it.
        context.obtainStyledAttributes(intArrayOf(io.devlight.core.platform.R.attr._color_accent)).apply {
            barColor = getColor(0, barColor)
            recycle()
        }
    }

    private var isSpinningNow = false
    private var isLinearProgress = false
    private var progress = 0f
    private var targetProgress = 0f
    private var lastTimeAnimated = 0L

    fun isSpinning(): Boolean = isSpinningNow

    fun spin() {
        // Resets the clock so the first spinning frame does not jump by the time spent idle.
        lastTimeAnimated = SystemClock.uptimeMillis()
        isSpinningNow = true
        invalidate()
    }

    fun stopSpinning() {
        isSpinningNow = false
        progress = 0f
        targetProgress = 0f
        invalidate()
    }

    fun setLinearProgress(isLinear: Boolean) {
        isLinearProgress = isLinear
        if (!isSpinningNow) invalidate()
    }

    /**
     * Progress 0..1; animated towards unless linear progress is on.
     */
    fun setProgress(value: Float) {
        if (isSpinningNow) {
            // Leaving spin mode restarts the arc from 0, so it animates from empty up to the
            // target.
            progress = 0f
            isSpinningNow = false
        }
        targetProgress = value.coerceIn(0f, 1f)
        // With linear progress on, the target is shown on the next frame without animation.
        if (isLinearProgress) progress = targetProgress
        lastTimeAnimated = SystemClock.uptimeMillis()
        invalidate()
    }

    fun setInstantProgress(value: Float) {
        if (isSpinningNow) isSpinningNow = false
        progress = value.coerceIn(0f, 1f)
        targetProgress = progress
        invalidate()
    }

    /**
     * -1 signals spinning, since progress then holds the spin angle rather than a fraction.
     */
    fun getProgress(): Float = if (isSpinningNow) -1f else progress

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateBounds()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Asks for the full circle, plus half the bar width on each side, plus the horizontal
        // padding, in both dimensions.
        val size = circleRadius * 2 + barWidth + paddingLeft + paddingRight
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    private fun updateBounds() {
        val contentWidth = width - paddingLeft - paddingRight
        val contentHeight = height - paddingTop - paddingBottom
        // The radius shrinks to fit the smaller side less the bar width; for example, content of
        // 40x60 px with a 4 px bar gives at most (40-4)/2 = 18.
        val radius = min(circleRadius.toFloat(), (min(contentWidth, contentHeight) - barWidth) / 2f).coerceAtLeast(0f)
        val cx = paddingLeft + contentWidth / 2f
        val cy = paddingTop + contentHeight / 2f
        circleBounds.set(cx - radius, cy - radius, cx + radius, cy + radius)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val now = SystemClock.uptimeMillis()
        val delta = (now - lastTimeAnimated).coerceAtLeast(0L)
        lastTimeAnimated = now
        if (isSpinningNow) {
            // Fraction of a turn per frame: at 230 degrees a second, 16 ms adds 16*230/1000/360 ≈
            // 0.0102, and the modulo wraps after a full turn.
            progress = (progress + delta * spinSpeed / 1000f / 360f) % 1f
            // Starts at -90, the top, and sweeps a fixed 270 degrees.
            canvas.drawArc(circleBounds, progress * 360f - 90f, SPIN_BAR_DEGREES, false, barPaint)
            postInvalidateOnAnimation()
        } else {
            if (progress != targetProgress) {
                // Progress moves at the spin speed, so going from 0 to 1 takes about 360/230 ≈
                // 1.57 s and stops exactly at the target.
                val step = delta * spinSpeed / 1000f / 360f
                progress = if (progress < targetProgress) min(progress + step, targetProgress)
                else maxOf(progress - step, targetProgress)
                postInvalidateOnAnimation()
            }
            canvas.drawArc(circleBounds, -90f, progress * 360f, false, barPaint)
        }
    }

    public override fun onSaveInstanceState(): Parcelable = Bundle().apply {
        putParcelable(EXTRA_KEY_SUPER_STATE, super.onSaveInstanceState())
        putBoolean(EXTRA_KEY_IS_SPINNING, isSpinningNow)
        // Saves the target rather than the animated value, so a restored wheel shows the final
        // progress at once.
        putFloat(EXTRA_KEY_PROGRESS, targetProgress)
    }

    public override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            super.onRestoreInstanceState(state.getParcelable(EXTRA_KEY_SUPER_STATE))
            if (state.getBoolean(EXTRA_KEY_IS_SPINNING)) spin() else setInstantProgress(state.getFloat(EXTRA_KEY_PROGRESS))
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    companion object {
        private const val SPIN_BAR_DEGREES = 270f
        private const val EXTRA_KEY_SUPER_STATE = "EXTRA_KEY_SUPER_STATE"
        private const val EXTRA_KEY_IS_SPINNING = "EXTRA_KEY_IS_SPINNING"
        private const val EXTRA_KEY_PROGRESS = "EXTRA_KEY_PROGRESS"
    }
}
