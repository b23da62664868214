/*
 * Lays out a single child and clips its own drawing to a rounded rectangle around that child, plus
 * a triangular tail standing out from one side. Tail side, height, width and placement and the
 * four corner radii come from XML attributes, property setters or restored instance state. Each
 * setter runs a chain of invalidate helpers that recompute derived geometry (tail angle and
 * hypotenuse, per-corner intersection offsets, targetOffset and tailX) and then calls
 * requestLayout or invalidate. onMeasure places the child with room for the tail, fills
 * childBounds and caps the corner radii. onLayout lays the child out there and rebuilds clipPath,
 * and draw clips the whole view, background included, to that path.
 */
package io.devlight.core.platform.widget.custom

import android.animation.StateListAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import io.devlight.core.platform.R
import io.devlight.core.platform.extension.clear
import io.devlight.core.platform.extension.toRectF
import kotlin.properties.ObservableProperty
import kotlin.properties.ReadWriteProperty
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.reflect.KProperty

/**
 * Holds at most one child; when tailSide is null or there is no child, measuring and layout fall
 * back to FrameLayout.
 */
class TailFrameLayout : FrameLayout {
    constructor(context: Context) : super(context) {
        // A view created in code gets only the clipping and drawing flags; attributes are read
        // only when an AttributeSet is given.
        init()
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

    private val childView get() = if (childCount > 0) getChildAt(0) else null

    private var tailAngle = 0f

    private var layoutChildHorizontalTailOffset = 0f

    private var layoutChildVerticalTailOffset = 0f

    /**
     * Runs from the constructor bodies, which Kotlin runs after all property initializers, so the
     * setters used here find the delegates and cornersRadii already built and run their usual
     * change chains.
     */
    private fun init(attrs: AttributeSet? = null) {
        // Clipping to the padding and child rectangles is turned off. Drawing is then limited by
        // clipPath in draw, which extends past the child into the tail. draw must then run
        // without a background as well, where a view group would only dispatch to its children.
        clipToPadding = false
        clipChildren = false
        setWillNotDraw(false)
        if (attrs != null) {
            // Each attribute is read only when present, so an absent one keeps the property's
            // current value instead of being reset through its setter.
            with(context.obtainStyledAttributes(attrs, R.styleable.TailFrameLayout)) {
                try {
                    if (hasValue(R.styleable.TailFrameLayout_tfl_tail_side)) {
                        // The XML integer indexes TailSide.values(), so attribute values must
                        // follow the declaration order LEFT, TOP, RIGHT, BOTTOM (0 to 3); any
                        // other integer throws ArrayIndexOutOfBoundsException.
                        tailSide = TailSide.values()[getInt(
                            R.styleable.TailFrameLayout_tfl_tail_side,
                            (tailSide ?: TailSide.BOTTOM).ordinal
                        )]
                    }
                    if (hasValue(R.styleable.TailFrameLayout_tfl_tail_height)) {
                        tailHeight = getDimension(R.styleable.TailFrameLayout_tfl_tail_height, tailHeight)
                    }
                    if (hasValue(R.styleable.TailFrameLayout_tfl_tail_width)) {
                        tailWidth = getDimension(R.styleable.TailFrameLayout_tfl_tail_width, tailWidth)
                    }
                    // base and pbase are both 1, so "25%" and "25%p" both read as 0.25; assigning
                    // here switches placement to fraction mode through
                    // onTailPlacementFractionChanged.
                    if (hasValue(R.styleable.TailFrameLayout_tfl_tail_placement_fraction)) {
                        tailPlacementFraction =
                            getFraction(R.styleable.TailFrameLayout_tfl_tail_placement_fraction, 1, 1, tailPlacementFraction)
                    }
                    // Read after the fraction, so when both are set to non-zero values the offset
                    // setter runs last and leaves offset mode on.
                    if (hasValue(R.styleable.TailFrameLayout_tfl_tail_placement_offset)) {
                        tailPlacementOffset =
                            getDimension(R.styleable.TailFrameLayout_tfl_tail_placement_offset, tailPlacementOffset)
                    }
                    // The shared radius is read before the per-corner ones, so a corner-specific
                    // attribute overrides it for that corner.
                    if (hasValue(R.styleable.TailFrameLayout_tfl_corner_radius)) {
                        cornerRadius = getDimension(R.styleable.TailFrameLayout_tfl_corner_radius, cornerRadius)
                    }
                    if (hasValue(R.styleable.TailFrameLayout_tfl_corner_radius_left_top)) {
                        leftTopRadius =
                            getDimension(R.styleable.TailFrameLayout_tfl_corner_radius_left_top, leftTopRadius)
                    }
                    if (hasValue(R.styleable.TailFrameLayout_tfl_corner_radius_right_top)) {
                        rightTopRadius =
                            getDimension(R.styleable.TailFrameLayout_tfl_corner_radius_right_top, rightTopRadius)
                    }
                    if (hasValue(R.styleable.TailFrameLayout_tfl_corner_radius_right_bottom)) {
                        rightBottomRadius =
                            getDimension(R.styleable.TailFrameLayout_tfl_corner_radius_right_bottom, rightBottomRadius)
                    }
                    if (hasValue(R.styleable.TailFrameLayout_tfl_corner_radius_left_bottom)) {
                        leftBottomRadius =
                            getDimension(R.styleable.TailFrameLayout_tfl_corner_radius_left_bottom, leftBottomRadius)
                    }
                } finally {
                    // recycle sits in finally so the TypedArray is returned even if a lookup
                    // throws.
                    recycle()
                }
            }
        }
    }

    /**
     * Distance from the child's edge to the tail's tip in pixels; it is also the room onMeasure
     * reserves on the tail side.
     */
    var tailHeight by NonNullDelegate(
        0f,
        afterSetPredicate = { _, oldValue, newValue -> onTailHeightChanged(oldValue, newValue) }
    )

    /**
     * Hypotenuse and angle are refreshed before the corner params because calculateIntersectParams
     * reads both. clipPath is not rebuilt here: requestLayout leads to onLayout, which rebuilds
     * it.
     */
    private fun onTailHeightChanged(oldValue: Float, newValue: Float) {
        invalidateTailHypotenuse()
        invalidateTailTangentAngle()
        invalidateVerticalAndHorizontalOffset()
        invalidateCornersIntersectParams()
        requestLayout()
    }

    /**
     * Width of the tail's base along the child's edge; half of it is cached in halfTailWidth.
     */
    var tailWidth by NonNullDelegate(
        0f,
        afterSetPredicate = { _, oldValue, newValue -> onTailWidthChanged(oldValue, newValue) }
    )

    /**
     * halfTailWidth is updated first because the hypotenuse, the angle and every corner's params
     * below are computed from it.
     */
    private fun onTailWidthChanged(oldValue: Float, newValue: Float) {
        halfTailWidth = tailWidth / 2
        invalidateTailHypotenuse()
        invalidateTailTangentAngle()
        invalidateVerticalAndHorizontalOffset()
        invalidateCornersIntersectParams()
        requestLayout()
    }

    /**
     * Starts from the delegate's initial 0; only onTailWidthChanged keeps it equal to tailWidth /
     * 2.
     */
    private var halfTailWidth = tailWidth / 2

    /**
     * Chooses whether targetOffset comes from tailPlacementFraction or tailPlacementOffset; each
     * of those setters sets this flag, so whichever is assigned last decides.
     */
    private var isUsePlacementFraction = true
        set(value) {
            if (field == value) return
            field = value
            invalidateClipTailPath()
            invalidate()
        }

    /**
     * Tail position along its side as a fraction of the side's length, counted from the side's
     * starting corner as defined in invalidateTailX.
     */
    var tailPlacementFraction by NonNullDelegate(
        0f,
        afterSetPredicate = { _, oldValue, newValue -> onTailPlacementFractionChanged(oldValue, newValue) }
    )

    /**
     * The flag is set before invalidateTargetOffset so that targetOffset is computed from the
     * fraction.
     */
    private fun onTailPlacementFractionChanged(oldValue: Float, newValue: Float) {
        isUsePlacementFraction = true
        invalidateTargetOffset()
        invalidateClipTailPath()
        invalidate()
    }

    /**
     * Tail position along its side in pixels; beforeSetPredicate turns negatives into 0, so -5 is
     * stored as 0.
     */
    var tailPlacementOffset by NonNullDelegate(
        0f,
        beforeSetPredicate = { _, _, newValue -> newValue.coerceAtLeast(0f) },
        afterSetPredicate = { _, oldValue, newValue -> onTailPlacementOffsetChanged(oldValue, newValue) }
    )

    private fun onTailPlacementOffsetChanged(oldValue: Float, newValue: Float) {
        isUsePlacementFraction = false
        invalidateTargetOffset()
        invalidateClipTailPath()
        invalidate()
    }

    /**
     * A change recomputes targetOffset, so fraction placement follows the child's new size.
     */
    private var targetSideWidth by NonNullDelegate(
        0f,
        afterSetPredicate = { _, _, _ -> invalidateTargetOffset() }
    )

    /**
     * Distance of the tail's centre from the side's starting corner in pixels; a change moves
     * tailX and rebuilds clipPath. Example: a fraction of 0.25 on a side 200 long gives 50.
     */
    private var targetOffset by NonNullDelegate(
        0f,
        afterSetPredicate = { _, _, _ ->
            invalidateTailX()
            invalidateClipTailPath()
            invalidate()
        }
    )

    /**
     * Position of the tail's centre along its side, an x for TOP and BOTTOM and a y for LEFT and
     * RIGHT, in this view's coordinates.
     */
    private var tailX: Float = 0f

    /**
     * Side the tail grows from; null removes the tail from measuring and layout and lets
     * FrameLayout handle the child.
     */
    var tailSide: TailSide? = TailSide.BOTTOM
        set(value) {
            if (field == value) return
            val oldValue = field
            field = value
            onTailSideChanged(oldValue, field)
        }


    /**
     * Only the tail room is refreshed here; targetSideWidth and tailX depend on the side and are
     * recomputed in onMeasure, which requestLayout triggers.
     */
    private fun onTailSideChanged(oldValue: TailSide?, newValue: TailSide?) {
        invalidateVerticalAndHorizontalOffset()
        requestLayout()
    }

    /**
     * Half the measured child's shorter side; it stays -1 until the first measure with a visible
     * child. Setting it writes each radius back through its delegate: the getter returns the
     * capped value, and assigning that stores it and updates cornersRadii. Example: a child 100 by
     * 60 gives a cap of 30, so a radius of 40 is stored as 30.
     */
    private var maxAllowedCornerRadius = -1f
        set(value) {
            if (field == value) return
            field = value
            leftTopRadius = leftTopRadius.coerceAtMost(field)
            rightTopRadius = rightTopRadius.coerceAtMost(field)
            rightBottomRadius = rightBottomRadius.coerceAtMost(field)
            leftBottomRadius = leftBottomRadius.coerceAtMost(field)
        }

    /**
     * Used by every corner getter; -1 means no cap yet, so values pass through unchanged.
     */
    private fun coerceInAllowedRange(value: Float): Float {
        if (maxAllowedCornerRadius == -1f) return value
        return value.coerceAtMost(maxAllowedCornerRadius)
    }

    /**
     * Writes all four corners at once; a later per-corner assignment overrides its own corner
     * while this field keeps the shared value.
     */
    var cornerRadius = 0f
        set(value) {
            field = value
            leftTopRadius = field
            rightTopRadius = field
            rightBottomRadius = field
            leftBottomRadius = field
        }

    /**
     * Each corner is backed by a CornerRadiusDelegate that mirrors changes into cornersRadii and
     * returns capped reads; its starting value is cornerRadius, which is still 0 at this point.
     */
    var leftTopRadius by CornerRadiusDelegate(cornerRadius, Corner.LEFT_TOP)

    var rightTopRadius by CornerRadiusDelegate(cornerRadius, Corner.RIGHT_TOP)

    var rightBottomRadius by CornerRadiusDelegate(cornerRadius, Corner.RIGHT_BOTTOM)

    var leftBottomRadius by CornerRadiusDelegate(cornerRadius, Corner.LEFT_BOTTOM)

    /**
     * Holds an x and a y radius for each corner, in the order Path.addRoundRect reads them:
     * top-left, top-right, bottom-right, bottom-left. Corner is declared in the same order, and
     * CornerRadiusDelegate writes at ordinal * 2 and ordinal * 2 + 1.
     */
    private val cornersRadii = FloatArray(8) { cornerRadius }

    /**
     * Needed whenever tailHeight or tailWidth change, because each corner's params depend on the
     * tail's shape as well as on its own radius.
     */
    private fun invalidateCornersIntersectParams() {
        invalidateIntersectParamsForCorner(Corner.LEFT_TOP)
        invalidateIntersectParamsForCorner(Corner.RIGHT_TOP)
        invalidateIntersectParamsForCorner(Corner.RIGHT_BOTTOM)
        invalidateIntersectParamsForCorner(Corner.LEFT_BOTTOM)
    }

    /**
     * Сдвиг угла начала рисовальной фигуры относительно сдвига скругленного участка угла. По другому говоря соотношение толщины хвоста и скругленного участка.
     */
    private var leftTopNonChangeOffset = 0f

    /**
     * Расстояние по касательной между точкой соединения сторона/хвост и точкой начала скругления угла
     */
    private var leftTopIntersectTailOffsetPointF = PointF(0f, 0f)

    /**
     * Сдвиг угла начала рисовальной фигуры относительно сдвига скругленного участка угла.
     */
    private var rightTopNonChangeOffset = 0f

    /**
     * Расстояние по касательной между точкой соединения сторона/хвост и точкой начала скругления угла
     */
    private var rightTopIntersectTailOffsetPointF = PointF(0f, 0f)

    /**
     * Сдвиг угла начала рисовальной фигуры относительно сдвига скругленного участка угла.
     */
    private var rightBottomNonChangeOffset = 0f

    /**
     * Расстояние по касательной между точкой соединения сторона/хвост и точкой начала скругления угла
     */
    private var rightBottomIntersectTailOffsetPointF = PointF(0f, 0f)

    /**
     * Сдвиг угла начала рисовальной фигуры относительно сдвига скругленного участка угла.
     */
    private var leftBottomNonChangeOffset = 0f

    /**
     * Расстояние по касательной между точкой соединения сторона/хвост и точкой начала скругления угла
     */
    private var leftBottomIntersectTailOffsetPointF = PointF(0f, 0f)

    /**
     * Stores one corner's calculateIntersectParams result; the PointF gets the offset along the
     * side in x and the inward offset from the edge in y, which is how invalidateClipTailPath
     * reads them.
     */
    private fun invalidateIntersectParamsForCorner(corner: Corner) {
        when (corner) {
            Corner.LEFT_TOP -> leftTopRadius.calculateIntersectParams().let { (nonChangeOffset, intersectTailOffset, targetSideOffset) ->
                leftTopNonChangeOffset = nonChangeOffset
                leftTopIntersectTailOffsetPointF.x = intersectTailOffset
                leftTopIntersectTailOffsetPointF.y = targetSideOffset
            }
            Corner.RIGHT_TOP -> rightTopRadius.calculateIntersectParams().let { (nonChangeOffset, intersectTailOffset, targetSideOffset) ->
                rightTopNonChangeOffset = nonChangeOffset
                rightTopIntersectTailOffsetPointF.x = intersectTailOffset
                rightTopIntersectTailOffsetPointF.y = targetSideOffset
            }
            Corner.RIGHT_BOTTOM -> rightBottomRadius.calculateIntersectParams().let { (nonChangeOffset, intersectTailOffset, targetSideOffset) ->
                rightBottomNonChangeOffset = nonChangeOffset
                rightBottomIntersectTailOffsetPointF.x = intersectTailOffset
                rightBottomIntersectTailOffsetPointF.y = targetSideOffset
            }
            Corner.LEFT_BOTTOM -> leftBottomRadius.calculateIntersectParams().let { (nonChangeOffset, intersectTailOffset, targetSideOffset) ->
                leftBottomNonChangeOffset = nonChangeOffset
                leftBottomIntersectTailOffsetPointF.x = intersectTailOffset
                leftBottomIntersectTailOffsetPointF.y = targetSideOffset
            }
        }
    }

    /** @return Triple: First - nonChangeOffset, Second - x intersectTailOffset, Third - y targetSideOffset*/
    private fun Float.calculateIntersectParams(): Triple<Float, Float, Float> {
        // The receiver is the corner radius r. catet1 and hypotenuse describe a copy of the tail
        // triangle scaled up to height tailHeight + r. Example: tailHeight 10, tailWidth 20 and r
        // 10 give tailHypotenuse 14.142 and tailAngle PI/4, so catet1 20, hypotenuse 28.284,
        // catet2 20, nonChangeOffset 200 / 14.142 - 20 = -5.858, intersectTailOffset 7.071 + 5.858
        // - 10 = 2.929 and targetSideOffset 10 - 7.071 = 2.929.
        var nonChangeOffset = 0f
        var intersectTailOffset = 0f
        var targetSideOffset = 0f
        // Without a tail of positive height and width all three results stay 0, which also keeps
        // the division by tailHeight from running on 0.
        if (!(tailHeight <= 0 || tailWidth <= 0)) {
            val catet1 = tailHeight + this
            val hypotenuse = (tailHypotenuse * catet1) / tailHeight
            val catet2 = sqrt(hypotenuse.pow(2) - catet1.pow(2))
            val catet2Shift = cos(tailAngle) * this
            val catet1Shift = sin(tailAngle) * this
            // (catet1 * catet2) / hypotenuse is the scaled triangle's altitude onto its
            // hypotenuse.
            nonChangeOffset = catet2 * this / ((catet1 * catet2) / hypotenuse) - catet2
            intersectTailOffset = catet2Shift - nonChangeOffset - halfTailWidth
            // r minus its projection by sin(tailAngle); this is the y that the corner's PointF
            // receives, the inward offset from the edge.
            targetSideOffset = this - catet1Shift
        }
        return Triple(nonChangeOffset, intersectTailOffset, targetSideOffset)
    }

    /**
     * Length of a slanted tail edge from a base corner to the tip; half width 10 and height 10
     * give 14.142.
     */
    private var tailHypotenuse = 0f

    private fun invalidateTailHypotenuse() {
        tailHypotenuse = hypot(halfTailWidth, tailHeight)
    }

    private fun invalidateTailTangentAngle() {
        // With tailHeight 0 the division would give infinity or NaN, so the angle is set to 0
        // instead.
        tailAngle = if (halfTailWidth == 0f || tailHeight == 0f)
            0f
        else
            atan(halfTailWidth / tailHeight)
    }

    /**
     * A non-positive tailHeight reserves no room even with a side set. Example: TOP with
     * tailHeight 12 adds 12 to the measured height and nothing to the width.
     */
    private fun invalidateVerticalAndHorizontalOffset() {
        if (tailSide == null || tailHeight <= 0) {
            layoutChildHorizontalTailOffset = 0f
            layoutChildVerticalTailOffset = 0f
        } else {
            when (tailSide) {
                TailSide.TOP, TailSide.BOTTOM -> {
                    layoutChildHorizontalTailOffset = 0f
                    layoutChildVerticalTailOffset = tailHeight
                }
                TailSide.LEFT, TailSide.RIGHT -> {
                    layoutChildHorizontalTailOffset = tailHeight
                    layoutChildVerticalTailOffset = 0f
                }
                null -> Unit
            }
        }
    }

    /**
     * The child's box including its margins, in this view's coordinates; its size feeds the
     * measured width and height.
     */
    private var childBoundsWithMargins = Rect()

    /**
     * The child's box without margins; the child is laid out here, and clipPath's rounded
     * rectangle follows it.
     */
    private var childBounds = Rect()

    /**
     * Called from onMeasure once childBounds is set.
     */
    private fun invalidateTargetSideWidth() {
        targetSideWidth = when (tailSide) {
            null -> 0f
            TailSide.LEFT, TailSide.RIGHT -> childBounds.height().toFloat()
            TailSide.TOP, TailSide.BOTTOM -> childBounds.width().toFloat()
        }
    }

    /**
     * Reads isUsePlacementFraction, so callers set that flag before calling this.
     */
    private fun invalidateTargetOffset() {
        targetOffset = if (isUsePlacementFraction)
            targetSideWidth * tailPlacementFraction
        else
            tailPlacementOffset
    }

    /**
     * Offsets run clockwise around the child: up from the bottom on LEFT, right from the left edge
     * on TOP, down from the top on RIGHT, left from the right edge on BOTTOM. Example: BOTTOM with
     * childBounds.right 200 and targetOffset 50 gives tailX 150.
     */
    private fun invalidateTailX() {
        tailX = when (tailSide) {
            null -> 0f
            TailSide.LEFT -> childBounds.bottom - targetOffset
            TailSide.TOP -> childBounds.left + targetOffset
            TailSide.RIGHT -> childBounds.top + targetOffset
            TailSide.BOTTOM -> childBounds.right - targetOffset
        }
    }

    /**
     * The outline that draw clips to; invalidateClipTailPath refills it in place.
     */
    private var clipPath = Path()

    /**
     * The outline is a rounded rectangle over childBounds with cornersRadii, plus a further
     * contour in the same path for the tail on the chosen side. Each side's tail contour starts
     * next to one corner, goes to the tip and ends next to the other corner; start and end each
     * pick among an arc touch point, a run along the edge past a corner, or the general offsets
     * from calculateIntersectParams.
     */
    private fun invalidateClipTailPath() {
        // rewind clears the contours while keeping the path's allocated memory, since this runs on
        // every layout and on every radius or placement change.
        clipPath.rewind()
        clipPath.addRoundRect(childBounds.toRectF(), cornersRadii, Path.Direction.CW)
        when (tailSide) {
            null -> Unit
            TailSide.LEFT -> {
                // A zero-width tail has no spike. If the tail point falls within a corner's
                // radius, a triangle from the tail point to that arc's start is added, filling
                // part of the rounded corner; elsewhere only the rounded rectangle remains.
                if (tailWidth <= 0) {
                    if (targetOffset < leftBottomRadius) {
                        clipPath.moveTo(childBounds.left.toFloat(), tailX)
                        clipPath.lineTo(
                            childBounds.left.toFloat(),
                            childBounds.bottom - leftBottomRadius
                        )
                        clipPath.lineTo(childBounds.left + leftBottomRadius, tailX)
                    } else if (targetOffset > targetSideWidth - leftTopRadius) {
                        clipPath.moveTo(
                            childBounds.left.toFloat(),
                            childBounds.top + leftTopRadius
                        )
                        clipPath.lineTo(childBounds.left.toFloat(), tailX)
                        clipPath.lineTo(childBounds.left + leftTopRadius, tailX)
                    }
                } else {
                    // The start is chosen near the bottom-left corner. If the tail reaches into
                    // that arc, or tailHeight is 0, the start is the point where a line from the
                    // tip touches the arc.
                    if (targetOffset < leftBottomRadius - leftBottomNonChangeOffset || tailHeight == 0f) {
                        val catet1 = tailHeight + leftBottomRadius
                        val catet2 = childBounds.bottom - leftBottomRadius - tailX
                        val hypotenuse = hypot(catet2, catet1)
                        // nonChangeCatet2 is the tangent length from the tip to the circle, found
                        // by Pythagoras from the distance to the arc centre and the radius.
                        val nonChangeCatet2 = sqrt(
                            hypotenuse.pow(2) - leftBottomRadius.pow(2)
                        )
                        // When tailX lies below the arc centre catet2 is negative, and adding PI
                        // brings the atan result into the range 0 to PI.
                        val tangentAngle = atan(catet1 / catet2)
                        // A NaN or infinite angle falls back to 0, which puts the point at (left +
                        // r, bottom), the lower end of the arc.
                        val angle = (PI.toFloat() - (if (tangentAngle < 0) tangentAngle + PI.toFloat() else tangentAngle) - atan(
                            nonChangeCatet2 / leftBottomRadius
                        )).let { if (it.isInfinite() || it.isNaN()) 0f else it }
                        val x = childBounds.left + leftBottomRadius - leftBottomRadius * sin(angle)
                        val y = childBounds.bottom - leftBottomRadius + leftBottomRadius * cos(angle)
                        clipPath.moveTo(x, y)
                    } else if (targetOffset - halfTailWidth > targetSideWidth - leftTopRadius) {
                        // The tail base lies beyond the top-left arc, so the contour starts at
                        // that arc's lower end on the edge and runs along the edge to the base.
                        clipPath.moveTo(
                            childBounds.left.toFloat(),
                            childBounds.top + leftTopRadius
                        )
                        clipPath.lineTo(childBounds.left.toFloat(), tailX + halfTailWidth)
                    } else {
                        // General start: inset from the edge by the bottom-left y offset and below
                        // the base by its x offset. With the example params (2.929 each), half
                        // width 10 and tailX 100, this gives (left + 2.929, 112.929).
                        clipPath.moveTo(
                            childBounds.left + leftBottomIntersectTailOffsetPointF.y,
                            tailX + halfTailWidth + leftBottomIntersectTailOffsetPointF.x
                        )
                    }
                    // The tip lies tailHeight outside the left edge at tailX, in the room
                    // onMeasure put before the child.
                    clipPath.lineTo(childBounds.left - tailHeight, tailX)
                    // The end point is chosen the same way as the start, using the top-left
                    // corner.
                    if (targetOffset > targetSideWidth - leftTopRadius + leftTopNonChangeOffset || tailHeight == 0f) {
                        val catet1 = tailHeight + leftTopRadius
                        val catet2 = tailX - (childBounds.top + leftTopRadius)
                        val hypotenuse = hypot(catet2, catet1)
                        val nonChangeCatet2 = sqrt(
                            hypotenuse.pow(2) - leftTopRadius.pow(2)
                        )
                        val tangentAngle = atan(catet1 / catet2)
                        val angle = (PI.toFloat() - (if (tangentAngle < 0) tangentAngle + PI.toFloat() else tangentAngle) - atan(
                            nonChangeCatet2 / leftTopRadius
                        )).let { if (it.isInfinite() || it.isNaN()) 0f else it }
                        val x = childBounds.left + leftTopRadius - leftTopRadius * sin(angle)
                        val y = childBounds.top + leftTopRadius - leftTopRadius * cos(angle)
                        clipPath.lineTo(x, y)
                    } else if (targetOffset + halfTailWidth < leftBottomRadius) {
                        // The tail base ends inside the bottom-left arc, so the contour returns
                        // along the edge to that arc's upper end.
                        clipPath.lineTo(childBounds.left.toFloat(), tailX - halfTailWidth)
                        clipPath.lineTo(
                            childBounds.left.toFloat(),
                            childBounds.bottom - leftBottomRadius
                        )
                    } else {
                        // General end: above the base by the top-left x offset and inset from the
                        // edge by its y offset.
                        clipPath.lineTo(
                            childBounds.left + leftTopIntersectTailOffsetPointF.y,
                            tailX - halfTailWidth - leftTopIntersectTailOffsetPointF.x
                        )
                    }
                }
            }
            // TOP follows LEFT with the axes swapped: the start uses the top-left corner and the
            // end uses the top-right corner.
            TailSide.TOP -> {
                if (tailWidth <= 0) {
                    if (targetOffset < leftTopRadius) {
                        clipPath.moveTo(tailX, childBounds.top.toFloat())
                        clipPath.lineTo(childBounds.left + leftTopRadius, childBounds.top.toFloat())
                        clipPath.lineTo(tailX, childBounds.top + leftTopRadius)
                    } else if (targetOffset > targetSideWidth - rightTopRadius) {
                        clipPath.moveTo(
                            childBounds.right - rightTopRadius,
                            childBounds.top.toFloat()
                        )
                        clipPath.lineTo(tailX, childBounds.top.toFloat())
                        clipPath.lineTo(tailX, childBounds.top + rightTopRadius)
                    }
                } else {
                    if (targetOffset < leftTopRadius - leftTopNonChangeOffset || tailHeight == 0f) {
                        val catet1 = tailHeight + leftTopRadius
                        val catet2 = tailX - (childBounds.left + leftTopRadius)
                        val hypotenuse = hypot(catet2, catet1)
                        val nonChangeCatet2 = sqrt(
                            hypotenuse.pow(2) - leftTopRadius.pow(2)
                        )
                        val tangentAngle = atan(catet1 / catet2)
                        val angle = (PI.toFloat() - (if (tangentAngle < 0) tangentAngle + PI.toFloat() else tangentAngle) - atan(
                            nonChangeCatet2 / leftTopRadius
                        )).let { if (it.isInfinite() || it.isNaN()) 0f else it }
                        // cos goes to x and sin to y here, swapped from the LEFT branch, because
                        // this tail stands on a horizontal edge.
                        val x = childBounds.left + leftTopRadius - leftTopRadius * cos(angle)
                        val y = childBounds.top + leftTopRadius - leftTopRadius * sin(angle)
                        clipPath.moveTo(x, y)
                    } else if (targetOffset - halfTailWidth > targetSideWidth - rightTopRadius) {
                        clipPath.moveTo(
                            childBounds.right - rightTopRadius,
                            childBounds.top.toFloat()
                        )
                        clipPath.lineTo(tailX - halfTailWidth, childBounds.top.toFloat())
                    } else {
                        clipPath.moveTo(
                            tailX - halfTailWidth - leftTopIntersectTailOffsetPointF.x,
                            childBounds.top + leftTopIntersectTailOffsetPointF.y
                        )
                    }
                    // The tip lies tailHeight above the child's top, in the room onMeasure put
                    // before the child.
                    clipPath.lineTo(tailX, childBounds.top - tailHeight)
                    if (targetOffset > targetSideWidth - rightTopRadius + rightTopNonChangeOffset || tailHeight == 0f) {
                        val catet1 = tailHeight + rightTopRadius
                        val catet2 = childBounds.right - rightTopRadius - tailX
                        val hypotenuse = hypot(catet2, catet1)
                        val nonChangeCatet2 = sqrt(
                            hypotenuse.pow(2) - rightTopRadius.pow(2)
                        )
                        val tangentAngle = atan(catet1 / catet2)
                        val angle = (PI.toFloat() - (if (tangentAngle < 0) tangentAngle + PI.toFloat() else tangentAngle) - atan(
                            nonChangeCatet2 / rightTopRadius
                        )).let { if (it.isInfinite() || it.isNaN()) 0f else it }
                        val x = childBounds.right - rightTopRadius + rightTopRadius * cos(angle)
                        val y = childBounds.top + rightTopRadius - rightTopRadius * sin(angle)
                        clipPath.lineTo(x, y)
                    } else if (targetOffset + halfTailWidth < leftTopRadius) {
                        clipPath.lineTo(tailX + halfTailWidth, childBounds.top.toFloat())
                        clipPath.lineTo(
                            childBounds.left + leftTopRadius,
                            childBounds.top.toFloat()
                        )
                    } else {
                        clipPath.lineTo(
                            tailX + halfTailWidth + rightTopIntersectTailOffsetPointF.x,
                            childBounds.top + rightTopIntersectTailOffsetPointF.y
                        )
                    }
                }
            }
            // RIGHT starts near the top-right corner and ends near the bottom-right; the tip lies
            // tailHeight right of the child, in room that onMeasure adds after the child.
            TailSide.RIGHT -> {
                if (tailWidth <= 0) {
                    if (targetOffset < rightTopRadius) {
                        clipPath.moveTo(childBounds.right.toFloat(), tailX)
                        clipPath.lineTo(
                            childBounds.right.toFloat(),
                            childBounds.top + rightTopRadius
                        )
                        clipPath.lineTo(childBounds.right - rightTopRadius, tailX)
                    } else if (targetOffset > targetSideWidth - rightBottomRadius) {
                        clipPath.moveTo(
                            childBounds.right.toFloat(),
                            childBounds.bottom - rightBottomRadius
                        )
                        clipPath.lineTo(childBounds.right.toFloat(), tailX)
                        clipPath.lineTo(childBounds.right - rightBottomRadius, tailX)
                    }
                } else {
                    if (targetOffset < rightTopRadius - rightTopNonChangeOffset || tailHeight == 0f) {
                        val catet1 = tailHeight + rightTopRadius
                        val catet2 = tailX - (childBounds.top + rightTopRadius)
                        val hypotenuse = hypot(catet2, catet1)
                        val nonChangeCatet2 = sqrt(
                            hypotenuse.pow(2) - rightTopRadius.pow(2)
                        )
                        val tangentAngle = atan(catet1 / catet2)
                        val angle = (PI.toFloat() - (if (tangentAngle < 0) tangentAngle + PI.toFloat() else tangentAngle) - atan(
                            nonChangeCatet2 / rightTopRadius
                        )).let { if (it.isInfinite() || it.isNaN()) 0f else it }
                        val x = childBounds.right - rightTopRadius + rightTopRadius * sin(angle)
                        val y = childBounds.top + rightTopRadius - rightTopRadius * cos(angle)
                        clipPath.moveTo(x, y)
                    } else if (targetOffset - halfTailWidth > targetSideWidth - rightBottomRadius) {
                        clipPath.moveTo(
                            childBounds.right.toFloat(),
                            childBounds.bottom - rightBottomRadius
                        )
                        clipPath.lineTo(childBounds.right.toFloat(), tailX - halfTailWidth)
                    } else {
                        clipPath.moveTo(
                            childBounds.right - rightTopIntersectTailOffsetPointF.y,
                            tailX - halfTailWidth - rightTopIntersectTailOffsetPointF.x
                        )
                    }
                    clipPath.lineTo(childBounds.right + tailHeight, tailX)
                    if (targetOffset > targetSideWidth - rightBottomRadius + rightBottomNonChangeOffset || tailHeight == 0f) {
                        val catet1 = tailHeight + rightBottomRadius
                        val catet2 = childBounds.bottom - rightBottomRadius - tailX
                        val hypotenuse = hypot(catet2, catet1)
                        val nonChangeCatet2 = sqrt(
                            hypotenuse.pow(2) - rightBottomRadius.pow(2)
                        )
                        val tangentAngle = atan(catet1 / catet2)
                        val angle = (PI.toFloat() - (if (tangentAngle < 0) tangentAngle + PI.toFloat() else tangentAngle) - atan(
                            nonChangeCatet2 / rightBottomRadius
                        )).let { if (it.isInfinite() || it.isNaN()) 0f else it }
                        val x = childBounds.right - rightBottomRadius + rightBottomRadius * sin(angle)
                        val y =
                            childBounds.bottom - rightBottomRadius + rightBottomRadius * cos(angle)
                        clipPath.lineTo(x, y)
                    } else if (targetOffset + halfTailWidth < rightTopRadius) {
                        clipPath.lineTo(childBounds.right.toFloat(), tailX + halfTailWidth)
                        clipPath.lineTo(
                            childBounds.right.toFloat(),
                            childBounds.top + rightTopRadius
                        )
                    } else {
                        clipPath.lineTo(
                            childBounds.right - rightBottomIntersectTailOffsetPointF.y,
                            tailX + halfTailWidth + rightBottomIntersectTailOffsetPointF.x
                        )
                    }
                }
            }
            // BOTTOM starts near the bottom-right corner and ends near the bottom-left, since
            // tailX counts leftward from the right edge.
            TailSide.BOTTOM -> {
                if (tailWidth <= 0) {
                    if (targetOffset < rightBottomRadius) {
                        clipPath.moveTo(tailX, childBounds.bottom.toFloat())
                        clipPath.lineTo(
                            childBounds.right - rightBottomRadius,
                            childBounds.bottom.toFloat()
                        )
                        clipPath.lineTo(tailX, childBounds.bottom - rightBottomRadius)
                    } else if (targetOffset > targetSideWidth - leftBottomRadius) {
                        clipPath.moveTo(
                            childBounds.left + leftBottomRadius,
                            childBounds.bottom.toFloat()
                        )
                        clipPath.lineTo(tailX, childBounds.bottom.toFloat())
                        clipPath.lineTo(tailX, childBounds.bottom - leftBottomRadius)
                    }
                } else {
                    // With the example params (r 10, nonChangeOffset -5.858) the tangent branch is
                    // taken while targetOffset is below 15.858.
                    if (targetOffset < 0 + rightBottomRadius - rightBottomNonChangeOffset || tailHeight == 0f) {
                        val catet1 = tailHeight + rightBottomRadius
                        val catet2 = childBounds.right - rightBottomRadius - tailX
                        val hypotenuse = hypot(catet2, catet1)
                        val nonChangeCatet2 = sqrt(
                            hypotenuse.pow(2) - rightBottomRadius.pow(2)
                        )
                        val tangentAngle = atan(catet1 / catet2)
                        val angle = (PI.toFloat() - (if (tangentAngle < 0) tangentAngle + PI.toFloat() else tangentAngle) - atan(
                            nonChangeCatet2 / rightBottomRadius
                        )).let { if (it.isInfinite() || it.isNaN()) 0f else it }
                        val x = childBounds.right - rightBottomRadius + rightBottomRadius * cos(angle)
                        val y =
                            childBounds.bottom - rightBottomRadius + rightBottomRadius * sin(angle)
                        clipPath.moveTo(x, y)
                    } else if (targetOffset - halfTailWidth > targetSideWidth - leftBottomRadius) {
                        clipPath.moveTo(
                            childBounds.left + leftBottomRadius,
                            childBounds.bottom.toFloat()
                        )
                        clipPath.lineTo(tailX + halfTailWidth, childBounds.bottom.toFloat())
                    } else {
                        // Example: tailX 150, half width 10, bottom 100 and params of 2.929 give a
                        // start at (162.929, 97.071); the tip that follows is (150, 110).
                        clipPath.moveTo(
                            tailX + halfTailWidth + rightBottomIntersectTailOffsetPointF.x,
                            childBounds.bottom - rightBottomIntersectTailOffsetPointF.y
                        )
                    }
                    // The tip lies tailHeight below the child, inside the height that onMeasure
                    // added after the child.
                    clipPath.lineTo(tailX, childBounds.bottom + tailHeight)
                    if (targetOffset > targetSideWidth - leftBottomRadius + leftBottomNonChangeOffset || tailHeight == 0f) {
                        val catet1 = tailHeight + leftBottomRadius
                        val catet2 = tailX - (childBounds.left + leftBottomRadius)
                        val hypotenuse = hypot(catet2, catet1)
                        val nonChangeCatet2 = sqrt(
                            hypotenuse.pow(2) - leftBottomRadius.pow(2)
                        )
                        val tangentAngle = atan(catet1 / catet2)
                        val angle = (PI.toFloat() - (if (tangentAngle < 0) tangentAngle + PI.toFloat() else tangentAngle) - atan(
                            nonChangeCatet2 / leftBottomRadius
                        )).let { if (it.isInfinite() || it.isNaN()) 0f else it }
                        val x = childBounds.left + leftBottomRadius - leftBottomRadius * cos(angle)
                        val y =
                            childBounds.bottom - leftBottomRadius + leftBottomRadius * sin(angle)
                        clipPath.lineTo(x, y)
                    } else if (targetOffset + halfTailWidth < rightBottomRadius) {
                        clipPath.lineTo(tailX - halfTailWidth, childBounds.bottom.toFloat())
                        clipPath.lineTo(
                            childBounds.right - rightBottomRadius,
                            childBounds.bottom.toFloat()
                        )
                    } else {
                        clipPath.lineTo(
                            tailX - (halfTailWidth + leftBottomIntersectTailOffsetPointF.x),
                            childBounds.bottom - leftBottomIntersectTailOffsetPointF.y
                        )
                    }
                }
            }
        }
        // close joins the last point back to the start of the current contour.
        clipPath.close()
    }

    /**
     * A second child added through this overload throws IllegalArgumentException before the parent
     * changes.
     */
    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        if (childCount > 0) {
            throw IllegalArgumentException("$javaClass. Only single child allowed")
        }
        super.addView(child, params)
    }

    /**
     * childBounds is in this view's own coordinates, which is what View.layout expects for a
     * child. The path is rebuilt on each such layout so that it follows the latest childBounds.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // With no tail, no child or a GONE child, FrameLayout places the child and clipPath is not
        // rebuilt.
        if (tailSide == null || childCount == 0 || childView?.visibility == View.GONE) {
            super.onLayout(changed, left, top, right, bottom)
        } else {
            childView?.layout(childBounds.left, childBounds.top, childBounds.right, childBounds.bottom)
            invalidateClipTailPath()
        }
    }

    /**
     * The child's box is placed after the tail room on LEFT and TOP and at the padding origin on
     * RIGHT and BOTTOM; the measured size is the child box plus padding plus tail room.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val side = tailSide
        val child = childView
        // Without a side or a child FrameLayout measures as usual, and childBounds and the radius
        // cap are left as they were.
        if (side == null || child == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        var measureState = 0
        // Cleared first, so a GONE child leaves empty boxes and the size comes only from padding
        // and tail room.
        childBoundsWithMargins.clear()
        childBounds.clear()
        if (child.visibility != View.GONE) {
            // Used space is 0 on both axes, so the tail room is not taken from the child's spec;
            // it is added to this view's size afterwards.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val params = child.layoutParams as FrameLayout.LayoutParams
            val childWidth = params.leftMargin + child.measuredWidth + params.rightMargin
            val childHeight = params.topMargin + child.measuredHeight + params.bottomMargin
            when (side) {
                // Example: paddingLeft 8 and tailHeight 12.4 put the box's left at 20 after
                // rounding.
                TailSide.LEFT -> {
                    childBoundsWithMargins.top = paddingTop
                    childBoundsWithMargins.bottom = childBoundsWithMargins.top + childHeight
                    childBoundsWithMargins.left = (paddingLeft + tailHeight).roundToInt()
                    childBoundsWithMargins.right = childBoundsWithMargins.left + childWidth
                }
                TailSide.TOP -> {
                    childBoundsWithMargins.left = paddingLeft
                    childBoundsWithMargins.right = childBoundsWithMargins.left + childWidth
                    childBoundsWithMargins.top = (paddingTop + tailHeight).roundToInt()
                    childBoundsWithMargins.bottom = childBoundsWithMargins.top + childHeight
                }
                // RIGHT keeps the box at the padding origin; the tail room is added after it when
                // the width is computed below.
                TailSide.RIGHT -> {
                    childBoundsWithMargins.top = paddingTop
                    childBoundsWithMargins.bottom = childBoundsWithMargins.top + childHeight
                    childBoundsWithMargins.left = paddingLeft
                    childBoundsWithMargins.right = childBoundsWithMargins.left + childWidth
                }
                TailSide.BOTTOM -> {
                    childBoundsWithMargins.left = paddingLeft
                    childBoundsWithMargins.right = childBoundsWithMargins.left + childWidth
                    childBoundsWithMargins.top = paddingTop
                    childBoundsWithMargins.bottom = childBoundsWithMargins.top + childHeight
                }
            }
            // Margins are taken back off to get the rectangle the child is laid out in.
            childBounds.set(childBoundsWithMargins)
            childBounds.left += params.leftMargin
            childBounds.top += params.topMargin
            childBounds.right -= params.rightMargin
            childBounds.bottom -= params.bottomMargin
            // Example: a child 100 by 60 caps every corner radius at 30.
            maxAllowedCornerRadius = min(childBounds.width(), childBounds.height()) / 2f
            // The side length goes first, which may move targetOffset and tailX through the
            // delegates. tailX is then recomputed directly because childBounds can move while the
            // side length and targetOffset stay equal, and the delegates skip equal values.
            invalidateTargetSideWidth()
            invalidateTailX()
            // Keeps the child's too-small flags so that resolveSizeAndState can pass them on.
            measureState = combineMeasuredStates(0, child.measuredState)
        }
        // Example: a LEFT tail of 12, padding 8 on each side and a child box 100 wide give 12 + 8
        // + 100 + 8 = 128.
        val width = max(
            (layoutChildHorizontalTailOffset + paddingLeft + childBoundsWithMargins.width() + paddingEnd).roundToInt(),
            suggestedMinimumWidth
        )
        val height = max(
            (layoutChildVerticalTailOffset + paddingTop + childBoundsWithMargins.height() + paddingBottom).roundToInt(),
            suggestedMinimumHeight
        )
        // The height state is shifted into the height bits, as resolveSizeAndState expects.
        setMeasuredDimension(
            resolveSizeAndState(
                width,
                widthMeasureSpec,
                measureState
            ),
            resolveSizeAndState(
                height,
                heightMeasureSpec,
                measureState shl MEASURED_HEIGHT_STATE_SHIFT
            )
        )
    }

    /**
     * The clip wraps super.draw, so the background, the view's own drawing and the child are all
     * cut to the outline.
     */
    override fun draw(canvas: Canvas) {
        // An empty path would clip everything away, so while clipPath holds no geometry the view
        // draws without a clip.
        if (!clipPath.isEmpty) {
            // restoreToCount in finally removes the clip even if drawing throws.
            val saveCount = canvas.save()
            try {
                canvas.clipPath(clipPath)
                super.draw(canvas)
            } finally {
                canvas.restoreToCount(saveCount)
            }
        } else
            super.draw(canvas)
    }

    /**
     * In edit mode any animator passed in is replaced by null.
     */
    override fun setStateListAnimator(stateListAnimator: StateListAnimator?) {
        if (isInEditMode)
            super.setStateListAnimator(null)
        else
            super.setStateListAnimator(stateListAnimator)
    }

    /**
     * Restores from the Bundle built by onSaveInstanceState; any other state goes to FrameLayout
     * unchanged.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            super.onRestoreInstanceState(state.getParcelable(EXTRA_KEY_SUPER_STATE))
            // as? turns a missing or null entry into null, which removes the tail.
            tailSide = state.getSerializable(EXTRA_KEY_TAIL_SIDE) as? TailSide
            tailHeight = state.getFloat(EXTRA_KEY_TAIL_HEIGHT, tailHeight)
            tailWidth = state.getFloat(EXTRA_KEY_TAIL_WIDTH, tailWidth)
            // Each placement setter switches the mode, so the value assigned last decides it: with
            // the fraction flag the offset goes first and the fraction last, and the reverse
            // otherwise.
            if (state.getBoolean(EXTRA_KEY_IS_USE_TAIL_FRACTION_PLACEMENT, isUsePlacementFraction)) {
                tailPlacementOffset =
                    state.getFloat(EXTRA_KEY_TAIL_PLACEMENT_OFFSET, tailPlacementOffset)
                tailPlacementFraction =
                    state.getFloat(EXTRA_KEY_TAIL_PLACEMENT_FRACTION, tailPlacementFraction)
            } else {
                tailPlacementFraction =
                    state.getFloat(EXTRA_KEY_TAIL_PLACEMENT_FRACTION, tailPlacementFraction)
                tailPlacementOffset =
                    state.getFloat(EXTRA_KEY_TAIL_PLACEMENT_OFFSET, tailPlacementOffset)
            }
            // The per-corner radii are saved before cornerRadius is assigned, because that setter
            // overwrites all four; each saved value then serves as the default when its key is
            // missing.
            val oldLeftTopRadius = leftTopRadius
            val oldRightTopRadius = rightTopRadius
            val oldRightBottomRadius = rightBottomRadius
            val oldLeftBottomRadius = leftBottomRadius
            cornerRadius = state.getFloat(EXTRA_KEY_CORNER_RADIUS, cornerRadius)
            leftTopRadius = state.getFloat(EXTRA_KEY_CORNER_RADIUS_LEFT_TOP, oldLeftTopRadius)
            rightTopRadius = state.getFloat(EXTRA_KEY_CORNER_RADIUS_RIGHT_TOP, oldRightTopRadius)
            rightBottomRadius = state.getFloat(EXTRA_KEY_CORNER_RADIUS_RIGHT_BOTTOM, oldRightBottomRadius)
            leftBottomRadius = state.getFloat(EXTRA_KEY_CORNER_RADIUS_LEFT_BOTTOM, oldLeftBottomRadius)
            // requestLayout makes onMeasure recompute childBounds, the radius cap and tailX from
            // the restored values.
            requestLayout()
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * tailSide is stored as a Serializable enum, or as null when there is no tail.
     */
    override fun onSaveInstanceState(): Parcelable {
        return bundleOf(
            EXTRA_KEY_SUPER_STATE to super.onSaveInstanceState(),
            EXTRA_KEY_TAIL_SIDE to tailSide,
            EXTRA_KEY_TAIL_HEIGHT to tailHeight,
            EXTRA_KEY_TAIL_WIDTH to tailWidth,
            EXTRA_KEY_IS_USE_TAIL_FRACTION_PLACEMENT to isUsePlacementFraction,
            EXTRA_KEY_TAIL_PLACEMENT_FRACTION to tailPlacementFraction,
            EXTRA_KEY_TAIL_PLACEMENT_OFFSET to tailPlacementOffset,
            EXTRA_KEY_CORNER_RADIUS to cornerRadius,
            EXTRA_KEY_CORNER_RADIUS_LEFT_TOP to leftTopRadius,
            EXTRA_KEY_CORNER_RADIUS_RIGHT_TOP to rightTopRadius,
            EXTRA_KEY_CORNER_RADIUS_RIGHT_BOTTOM to rightBottomRadius,
            EXTRA_KEY_CORNER_RADIUS_LEFT_BOTTOM to leftBottomRadius
        )
    }

    /**
     * Its declaration order is the corner order of cornersRadii, so reordering it would write
     * radii to the wrong corners.
     */
    private enum class Corner {
        LEFT_TOP,
        RIGHT_TOP,
        RIGHT_BOTTOM,
        LEFT_BOTTOM
    }

    /**
     * Observable holder for one corner radius: each accepted change is mirrored into cornersRadii,
     * the corner's tail params are refreshed, and the path is rebuilt and redrawn.
     */
    private inner class CornerRadiusDelegate(initialValue: Float, val corner: Corner) :
        ObservableProperty<Float>(initialValue) {

        /**
         * Index of the corner's x radius in cornersRadii, with the y radius at the next index;
         * RIGHT_BOTTOM (ordinal 2) uses 4 and 5.
         */
        val radiiIndex = corner.ordinal * 2

        val radiiIndexInc = radiiIndex + 1

        /**
         * Equal values are rejected, so setting the same radius again triggers no rebuild.
         */
        override fun beforeChange(property: KProperty<*>, oldValue: Float, newValue: Float): Boolean {
            return oldValue != newValue
        }

        override fun afterChange(property: KProperty<*>, oldValue: Float, newValue: Float) {
            cornersRadii[radiiIndex] = newValue
            cornersRadii[radiiIndexInc] = newValue
            invalidateIntersectParamsForCorner(corner)
            invalidateClipTailPath()
            invalidate()
        }

        /**
         * Reads are capped by maxAllowedCornerRadius, so a stored value above the cap is returned
         * as the cap.
         */
        override fun getValue(thisRef: Any?, property: KProperty<*>): Float {
            return coerceInAllowedRange(super.getValue(thisRef, property))
        }
    }

    /**
     * @param beforeSetPredicate Если вернет null, то значение не обновится
     * @param afterSetPredicate Параметрами выступают: свойство, старое значение и новое
     * @param getPredicate Если не NULL, то обрабатывает get
     */
    private class NonNullDelegate<T : Any>(
        initialValue: T,
        val beforeSetPredicate: (KProperty<*>, T, T) -> T? = { _, _, newValue -> newValue },
        val afterSetPredicate: (KProperty<*>, T, T) -> Unit = { _, _, _ -> },
        val getPredicate: ((KProperty<*>, T) -> T?)? = null
    ) : ReadWriteProperty<Any?, T> {

        private var value: T = initialValue

        // getPredicate may replace the returned value; a null from it falls back to the stored
        // value.
        override operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
            return getPredicate?.invoke(property, value) ?: value
        }

        // Equal values return before either predicate runs; beforeSetPredicate may change the
        // value or reject it with null, and afterSetPredicate receives the old and new stored
        // values.
        override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            if (this.value == value) return
            val checkedValue = beforeSetPredicate(property, this.value, value) ?: return
            val oldValue = this.value
            this.value = checkedValue
            afterSetPredicate(property, oldValue, this.value)
        }
    }

    /**
     * init uses the ordinals as the XML attribute values, so the order LEFT, TOP, RIGHT, BOTTOM
     * must stay as declared.
     */
    enum class TailSide {
        LEFT,
        TOP,
        RIGHT,
        BOTTOM
    }

    /**
     * Keys shared by onSaveInstanceState and onRestoreInstanceState; each value must use the same
     * key in both.
     */
    companion object {
        private const val EXTRA_KEY_SUPER_STATE = "EXTRA_KEY_SUPER_STATE"

        private const val EXTRA_KEY_TAIL_SIDE = "EXTRA_KEY_TAIL_SIDE"

        private const val EXTRA_KEY_TAIL_HEIGHT = "EXTRA_KEY_TAIL_HEIGHT"

        private const val EXTRA_KEY_TAIL_WIDTH = "EXTRA_KEY_TAIL_WIDTH"

        private const val EXTRA_KEY_IS_USE_TAIL_FRACTION_PLACEMENT = "EXTRA_KEY_IS_USE_TAIL_FRACTION_PLACEMENT"

        private const val EXTRA_KEY_TAIL_PLACEMENT_FRACTION = "EXTRA_KEY_TAIL_PLACEMENT_FRACTION"

        private const val EXTRA_KEY_TAIL_PLACEMENT_OFFSET = "EXTRA_KEY_TAIL_PLACEMENT_OFFSET"

        private const val EXTRA_KEY_CORNER_RADIUS = "EXTRA_KEY_CORNER_RADIUS"

        private const val EXTRA_KEY_CORNER_RADIUS_LEFT_TOP = "EXTRA_KEY_CORNER_RADIUS_LEFT_TOP"

        private const val EXTRA_KEY_CORNER_RADIUS_RIGHT_TOP = "EXTRA_KEY_CORNER_RADIUS_RIGHT_TOP"

        private const val EXTRA_KEY_CORNER_RADIUS_RIGHT_BOTTOM = "EXTRA_KEY_CORNER_RADIUS_RIGHT_BOTTOM"

        private const val EXTRA_KEY_CORNER_RADIUS_LEFT_BOTTOM = "EXTRA_KEY_CORNER_RADIUS_LEFT_BOTTOM"
    }
}
