/*
 * Fills the whole view with a linear gradient whose start point follows a touch and glides back to
 * the view center on release. Rotation, colors, positions and tile mode are read from XML in init,
 * and every change rebuilds the LinearGradient shader in invalidateGradient, which onDraw paints
 * across the canvas. onSizeChanged places idlePoint at the view center and recomputes
 * endPointOffset, the vector from gradient start to end, so the shader only spans the view once
 * sizes are known. targetCenter holds where the pointer is, animatedCenter where the gradient
 * currently starts, and one shared ValueAnimator moves the second toward the first.
 */
package io.devlight.core.platform.widget.custom

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Shader
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.res.use
import androidx.core.os.bundleOf

import com.google.android.material.math.MathUtils

import io.devlight.core.platform.R
import io.devlight.core.platform.delegate.widget.NonNullDelegate
import io.devlight.core.platform.extension.addFlag

import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.roundToLong
import kotlin.math.sin

/**
 * xml usage:
 * <io.devlight.core.platform.widget.custom.LinearGradientView
 *      android:layout_width="match_parent"
 *      android:layout_height="match_parent"
 *      app:lgv_colors="@array/lgv_colors_example"
 *      app:lgv_positions_percent="@array/lgv_positions_example"
 *      app:lgv_tile_mode="mirror"
 *      app:lgv_rotation_degree="50"
 *      app:lgv_preview_color="@color/colorAccent"
 * />
 *
 * @attr -----------------------|-----------------------------------|----------------|
 *       lgv_colors:            |color array reference, 2+ colors   | white, black   |
 *       lgv_positions_percent: |positions percents reference       | evenly spaced  |
 *       lgv_tile_mode:         |shader tile mode                   | mirror         |
 *       lgv_rotation_degree:   |float                              |                |
 *       lgv_preview_color:     |color shown in edit mode           | white          |
 */
class LinearGradientView : View {

    /**
     * Bundle keys used by onSaveInstanceState and onRestoreInstanceState; the parent's own state
     * is nested under EXTRA_KEY_SUPER_STATE.
     */
    companion object {
        private const val EXTRA_KEY_SUPER_STATE = "EXTRA_KEY_SUPER_STATE"
        private const val EXTRA_KEY_GRADIENT_ROTATION_DEGREE = "EXTRA_KEY_GRADIENT_ROTATION_DEGREE"
        private const val EXTRA_KEY_GRADIENT_COLORS = "EXTRA_KEY_GRADIENT_COLORS"
        private const val EXTRA_KEY_GRADIENT_POSITIONS = "EXTRA_KEY_GRADIENT_POSITIONS"
        private const val EXTRA_KEY_GRADIENT_TILE_MODE = "EXTRA_KEY_GRADIENT_TILE_MODE"
    }

    /**
     * Used to turn pixel travel into dp, so animation length scales with physical distance rather
     * than screen density.
     */
    private val density = context.resources.displayMetrics.density
    private val gradientPaint =
        Paint(Paint.ANTI_ALIAS_FLAG.addFlag(Paint.DITHER_FLAG).addFlag(Paint.FILTER_BITMAP_FLAG))
    /**
     * Colors and positions must stay the same length, because LinearGradient rejects arrays of
     * different sizes.
     */
    private var gradientColors: IntArray = intArrayOf(Color.WHITE, Color.BLACK)
    private var gradientPositions: FloatArray = floatArrayOf(0f, 1f)
    private var gradientRotationRad = 0f
    /**
     * The change callback stores the angle in radians, then recomputes the end point before the
     * shader, since the shader reads endPointOffset.
     */
    var gradientRotationDegree: Float by NonNullDelegate(0f) { _, _, degree ->
        gradientRotationRad = Math.toRadians(degree.toDouble()).toFloat()
        invalidateEndPointOffset()
        invalidateGradient()
    }

    var tileMode: Shader.TileMode by NonNullDelegate(Shader.TileMode.MIRROR) { _, _, _ ->
        invalidateGradient()
    }
    /**
     * Milliseconds of animation per dp of travel: 300 px at density 3 is 100 dp, so with 1f the
     * glide lasts 100 ms.
     */
    var durationPerDp = 1f
    /**
     * Keeps idlePoint at half the width; together with viewHeight a 1080x1920 view gets idlePoint
     * (540, 960).
     */
    private var viewWidth: Float = 0f
        set(value) {
            field = value
            idlePoint.x = value / 2
        }
    private var viewHeight: Float = 0f
        set(value) {
            field = value
            idlePoint.y = value / 2
        }
    private var endPointOffset = PointF(0f, 0f)
    private var idlePoint = PointF(0f, 0f)
    /**
     * Where the gradient start currently sits; -1 until onSizeChanged assigns the center through
     * the target setters.
     */
    private var animatedCenterX = -1f
    private var animatedCenterY = -1f
    /**
     * Equal values are ignored; when no animation runs the animated center snaps to the new
     * target, so plain moves drag the gradient directly.
     */
    var targetCenterX = -1f
        private set(value) {
            if (value == field) return
            field = value
            if (!animator.isRunning) animatedCenterX = targetCenterX
            invalidateGradient()
        }
    var targetCenterY = -1f
        private set(value) {
            if (value == field) return
            field = value
            if (!animator.isRunning) animatedCenterY = targetCenterY
            invalidateGradient()
        }
    /**
     * Id of the pointer at index 0 during the last move, or -1 between gestures.
     */
    private var lastMovePointerId = -1
    /**
     * Shared by press and release animations; each use removes old update listeners first, so only
     * one listener drives the centers.
     */
    private val animator = ValueAnimator.ofFloat(0f, 1f)

    private var previewColor = Color.WHITE

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        setWillNotDraw(false)
        // Set before reading attributes so the rotation setter runs even when lgv_rotation_degree
        // is absent.
        gradientRotationDegree = 16.57f

        context.obtainStyledAttributes(attrs, R.styleable.LinearGradientView).use {
            if (it.hasValue(R.styleable.LinearGradientView_lgv_rotation_degree)) {
                gradientRotationDegree =
                    it.getFloat(
                        R.styleable.LinearGradientView_lgv_rotation_degree,
                        gradientRotationDegree
                    )
            }

            if (it.hasValue(R.styleable.LinearGradientView_lgv_colors)) {
                val colorsId = it.getResourceId(R.styleable.LinearGradientView_lgv_colors, 0)
                gradientColors = it.resources.getIntArray(colorsId)
                // A gradient needs at least two colors to interpolate between.
                if (gradientColors.size < 2) {
                    throw IllegalArgumentException("must be 2+ colors")
                }
                // Positions are read only when colors are given; otherwise the defaults 0 and 1
                // match the two default colors.
                if (it.hasValue(R.styleable.LinearGradientView_lgv_positions_percent)) {
                    val positionsId =
                        it.getResourceId(R.styleable.LinearGradientView_lgv_positions_percent, 0)
                    val rawValues = it.resources.getIntArray(positionsId)
                    // Positions are written as integer percents: 0, 50, 100 become 0, 0.5, 1.
                    gradientPositions =
                        rawValues.map { percent -> percent.toFloat() / 100 }.toFloatArray()
                    if (gradientColors.size != gradientPositions.size)
                        throw IllegalArgumentException("colors & positions must be equal")
                } else {
                    // Evenly spaced stops: three colors give delta 0.5 and positions 0, 0.5, 1.
                    val delta = 1.toFloat() / (gradientColors.size - 1)
                    gradientPositions = FloatArray(gradientColors.size) { i -> delta * i }
                }
                invalidateGradient()
            }
            if (it.hasValue(R.styleable.LinearGradientView_lgv_tile_mode)) {
                val values = Shader.TileMode.values()
                val ordinal =
                    it.getInt(
                        R.styleable.LinearGradientView_lgv_tile_mode,
                        Shader.TileMode.MIRROR.ordinal
                    )
                // The enum value is taken as a TileMode ordinal; an index outside the enum keeps
                // the current mode.
                tileMode = if (ordinal in values.indices) values[ordinal] else tileMode
            }
            if (it.hasValue(R.styleable.LinearGradientView_lgv_preview_color)) {
                previewColor =
                    it.getColor(R.styleable.LinearGradientView_lgv_preview_color, previewColor)
                invalidate()
            }
        }
    }

    // Projects the view diagonal onto the gradient direction to get the gradient end point
    private fun invalidateEndPointOffset() {
        val hypotenuse = hypot(viewWidth.toDouble(), viewHeight.toDouble()).toFloat()
        // Cosine of the angle between the view diagonal and the gradient direction; multiplied by
        // the diagonal length it gives the projection. For 200x100 at 0 degrees: 223.6 * cos(atan
        // 0.5) = 200, so the end point is (200, 0).
        val rotatedOppositeByHypotenuse = cos(atan(viewHeight / viewWidth) - gradientRotationRad)
        val rotateAdjacent = cos(gradientRotationRad) * (hypotenuse * rotatedOppositeByHypotenuse)
        val rotatedOpposite = sin(gradientRotationRad) * (hypotenuse * rotatedOppositeByHypotenuse)

        endPointOffset.x = rotateAdjacent
        endPointOffset.y = rotatedOpposite
    }

    private fun invalidateGradient() {
        // The gradient is shifted by how far the animated center is from the idle center; at rest
        // it runs from (0, 0) to endPointOffset. A touch at (700, 960) on a 1080x1920 view moves
        // it to start at (160, 0).
        val fromOffsetX = animatedCenterX - idlePoint.x
        val fromOffsetY = animatedCenterY - idlePoint.y
        val fromX = 0f + fromOffsetX
        val fromY = 0f + fromOffsetY
        val toX = endPointOffset.x + fromOffsetX
        val toY = endPointOffset.y + fromOffsetY

        val gradient =
            LinearGradient(fromX, fromY, toX, toY, gradientColors, gradientPositions, tileMode)
        gradientPaint.shader = gradient

        invalidate()
    }

    private fun animateToPointer(event: MotionEvent) {
        // Starts from wherever the gradient currently is, so a new press continues smoothly from a
        // running animation.
        val initialCenterX = animatedCenterX
        val initialCenterY = animatedCenterY
        targetCenterX = event.getX(0)
        targetCenterY = event.getY(0)

        val distance = hypot(
            (initialCenterX - targetCenterX).toDouble(),
            (initialCenterY - targetCenterY).toDouble()
        ).toFloat()
        // Rounded to whole milliseconds; zero distance gives a zero-length animation.
        val duration = (durationPerDp * distance / density).roundToLong()

        animator.removeAllUpdateListeners()
        animator.cancel()
        animator.setFloatValues(0f, 1f)
        animator.addUpdateListener {
            // The lerp reads targetCenterX on every frame, so moves made during the animation
            // retarget it and the gradient catches up to the finger.
            animatedCenterX = MathUtils.lerp(initialCenterX, targetCenterX, it.animatedFraction)
            animatedCenterY = MathUtils.lerp(initialCenterY, targetCenterY, it.animatedFraction)
            invalidateGradient()
        }

        animator.duration = duration
        animator.start()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return super.onTouchEvent(event)
        // Compared against the raw action, so secondary pointer down and up events, whose action
        // carries a pointer index, match none of these branches.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (event.pointerCount == 1) {
                    animateToPointer(event)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val pointerId = event.getPointerId(0)
                // The first move latches the pointer id; if a different pointer later becomes
                // index 0, the gradient animates to it instead of jumping.
                if (lastMovePointerId == -1) lastMovePointerId = pointerId
                if (lastMovePointerId != pointerId) {
                    lastMovePointerId = pointerId
                    animateToPointer(event)
                    return super.onTouchEvent(event)
                }

                targetCenterX = event.getX(0)
                targetCenterY = event.getY(0)

                // While animating, the update listener redraws on each frame with the new target.
                if (!animator.isRunning) {
                    invalidateGradient()
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_OUTSIDE,
            MotionEvent.ACTION_CANCEL -> {
                // Lifting while other fingers remain is ignored; a cancel always resets the
                // gesture.
                if (event.pointerCount > 1 && event.action != MotionEvent.ACTION_CANCEL) return super.onTouchEvent(event)
                lastMovePointerId = -1

                // Animate the gradient back to the view center
                val initialCenterX = animatedCenterX
                val initialCenterY = animatedCenterY
                val targetX = idlePoint.x
                val targetY = idlePoint.y

                // Set to the release point and then overwritten on every frame by the listener
                // below, which moves target and animated centers together so both end at
                // idlePoint.
                targetCenterX = event.getX(0)
                targetCenterY = event.getY(0)

                val distance =
                    hypot(
                        (targetX - initialCenterX).toDouble(),
                        (targetY - initialCenterY).toDouble()
                    ).toFloat()
                // Duration covers the path from the current gradient position back to the center.
                val duration = (durationPerDp * distance / density).roundToLong()

                animator.removeAllUpdateListeners()
                animator.cancel()
                animator.setFloatValues(0f, 1f)
                animator.addUpdateListener {
                    targetCenterX = MathUtils.lerp(initialCenterX, targetX, it.animatedFraction)
                    targetCenterY = MathUtils.lerp(initialCenterY, targetY, it.animatedFraction)
                    animatedCenterX = targetCenterX
                    animatedCenterY = targetCenterY
                    invalidateGradient()
                }

                animator.duration = duration
                animator.start()
            }
        }

        super.onTouchEvent(event)
        return true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w.toFloat()
        viewHeight = h.toFloat()

        // -1 marks an unset target, so only the first sizing centers the gradient; because the
        // setter snaps the animated center too, the start offset is zero.
        if (targetCenterX == -1f || targetCenterY == -1f) {
            targetCenterX = idlePoint.x
            targetCenterY = idlePoint.y
        }

        // The end point depends on the new size, so it is recomputed before the shader.
        invalidateEndPointOffset()
        invalidateGradient()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // In the layout editor a flat previewColor is drawn instead of the gradient.
        if (!isInEditMode) {
            canvas?.drawPaint(gradientPaint)
        } else {
            canvas?.drawColor(previewColor)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // Missing keys keep the current values, and invalidateGradient rebuilds the shader
            // from the restored settings.
            super.onRestoreInstanceState(state.getParcelable(EXTRA_KEY_SUPER_STATE))
            gradientRotationDegree =
                state.getFloat(EXTRA_KEY_GRADIENT_ROTATION_DEGREE, gradientRotationDegree)
            gradientColors = state.getIntArray(EXTRA_KEY_GRADIENT_COLORS) ?: gradientColors
            gradientPositions =
                state.getFloatArray(EXTRA_KEY_GRADIENT_POSITIONS) ?: gradientPositions
            // The enum was stored as a Serializable by bundleOf, hence the cast.
            tileMode = state.getSerializable(EXTRA_KEY_GRADIENT_TILE_MODE) as Shader.TileMode?
                ?: tileMode

            invalidateGradient()
        } else super.onRestoreInstanceState(state)
    }

    override fun onSaveInstanceState(): Parcelable? {
        // Only the gradient settings are saved; the touch position and centers are rebuilt by
        // onSizeChanged.
        return bundleOf(
            EXTRA_KEY_SUPER_STATE to super.onSaveInstanceState(),
            EXTRA_KEY_GRADIENT_ROTATION_DEGREE to gradientRotationDegree,
            EXTRA_KEY_GRADIENT_COLORS to gradientColors,
            EXTRA_KEY_GRADIENT_POSITIONS to gradientPositions,
            EXTRA_KEY_GRADIENT_TILE_MODE to tileMode
        )
    }
}
