/*
 * Lets a parent view pass its touch events on to registered child views whose hit area is enlarged
 * by per-side offsets. On each touch every visible target's bounds are taken in parent coordinates
 * and grown by its offsets. When the touch falls inside, the event is moved into the child's own
 * coordinates, clamped to its edges, and dispatched to it. Up and cancel events go to every target
 * wherever they occur.
 */
package io.devlight.core.platform.toolbox.touchdelegate

import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DimenRes

import io.devlight.core.platform.extension.isLayoutRtl

import kotlin.math.roundToInt
import kotlin.ranges.coerceIn

/**
 * A class that extends touch actions(clicks) from child to parent view to delegate it via
 * extend child touch area
 */
class OnTouchListenerChildViewAreaExtender(private val parent: ViewGroup) : View.OnTouchListener {

    /**
     * Keeps insertion order, so targets are tried in the order they were added; adding a view
     * again replaces its offsets, and views added in one call share one Rect.
     */
    private val viewAndOffsetMap = mutableMapOf<View, Rect>()
    /**
     * Unexpanded child bounds in parent coordinates, kept to clamp and translate the event after
     * tempRect is grown.
     */
    private val originalRect = RectF()
    private val tempRect = Rect()

    /**
     * Resolves the dimension resource to whole pixels and applies it to all four sides.
     */
    fun addTargetWithOffsetResId(
            @DimenRes offsetResId: Int = 0,
            vararg views: View
    ) {
        addTarget(
                offset = parent.resources.getDimensionPixelOffset(offsetResId),
                *views
        )
    }

    fun addTargetWithOffsetResId(
            @DimenRes horizontalOffsetResId: Int = 0,
            @DimenRes verticalOffsetResId: Int = 0,
            vararg views: View
    ) {
        addTarget(
                horizontalOffset = parent.resources.getDimensionPixelOffset(horizontalOffsetResId),
                verticalOffset = parent.resources.getDimensionPixelOffset(verticalOffsetResId),
                *views
        )
    }

    fun addTargetWithOffsetResId(
            @DimenRes startOffsetResId: Int = 0,
            @DimenRes topOffsetResId: Int = 0,
            @DimenRes endOffsetResId: Int = 0,
            @DimenRes bottomOffsetResId: Int = 0,
            vararg views: View
    ) {
        addTarget(
                startOffset = parent.resources.getDimensionPixelOffset(startOffsetResId),
                topOffset = parent.resources.getDimensionPixelOffset(topOffsetResId),
                endOffset = parent.resources.getDimensionPixelOffset(endOffsetResId),
                bottomOffset = parent.resources.getDimensionPixelOffset(bottomOffsetResId),
                *views
        )
    }

    fun addTarget(
            offset: Int = 0,
            vararg views: View
    ) {
        addTarget(offset, offset, *views)
    }

    fun addTarget(
            horizontalOffset: Int = 0,
            verticalOffset: Int = 0,
            vararg views: View
    ) {
        addTarget(Rect(horizontalOffset, verticalOffset, horizontalOffset, verticalOffset), *views)
    }

    fun addTarget(
            startOffset: Int = 0,
            topOffset: Int = 0,
            endOffset: Int = 0,
            bottomOffset: Int = 0,
            vararg views: View
    ) {
        // Start and end are mapped to left and right once, using the parent's direction at this
        // call, so a later direction change does not remap stored offsets.
        addTarget(
                Rect(
                        if (parent.isLayoutRtl()) endOffset else startOffset,
                        topOffset,
                        if (parent.isLayoutRtl()) startOffset else endOffset,
                        bottomOffset
                ),
                *views
        )
    }

    fun addTarget(
            offsets: Rect,
            vararg views: View
    ) {
        views.forEach { viewAndOffsetMap[it] = offsets }
    }

    override fun onTouch(
            v: View,
            event: MotionEvent
    ): Boolean {
        var isEventHandled = false

        val filteredMap = viewAndOffsetMap.filterNot { it.key.visibility == View.GONE }

        for ((view, offsetMap) in filteredMap) {

            view.getDrawingRect(tempRect)
            // Converts the child's drawing rect into the parent's coordinates, the space the touch
            // x and y are compared in.
            parent.offsetDescendantRectToMyCoords(view, tempRect)

            originalRect.set(tempRect)

            // A child with zero width or height, such as one not yet laid out, is never targeted.
            if (tempRect.isEmpty) {
                continue
            }

            // Increase the touch area of the control View by offset(if it has any)
            with(tempRect) {
                // The stored left and right offsets are applied as they are.
                left -= offsetMap.left
                top -= offsetMap.top
                right += offsetMap.right
                bottom += offsetMap.bottom
            }

            // Up and cancel skip the hit test so every target receives the end of a gesture, even
            // one outside its area.
            val isTouchEventFinished = event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL

            //Measure the event need to delivered to control View
            if (!isTouchEventFinished) {
                // Example: a child spanning x 100 to 200 with a left offset of 20 accepts a touch
                // at x 90, since the grown area is 80 to 220.
                if (!tempRect.contains(event.x.roundToInt(), event.y.roundToInt())) {
                    continue
                }
            }

            // Move the event into the child's own coordinates, clamped to its bounds,
            // and pass it on to the child.
            val eventX = event.x
            val eventY = event.y
            // Continuing the example, x 90 is clamped to 100 and becomes 0 in the child's
            // coordinates.
            event.setLocation(
                    event.x.coerceIn(originalRect.left, originalRect.right) - originalRect.left,
                    event.y.coerceIn(originalRect.top, originalRect.bottom) - originalRect.top
            )

            // A child's result for up or cancel never counts as handling the event.
            val isEventDeliveredToControlView = view.dispatchTouchEvent(event) && !isTouchEventFinished
            // Restores the original location so the next target and the caller see the untouched
            // coordinates.
            event.setLocation(eventX, eventY)

            if (isEventDeliveredToControlView || isEventHandled) {
                isEventHandled = true
            }
        }

        // True when at least one target took a non-final event; up or cancel alone returns false.
        return isEventHandled
    }

}
