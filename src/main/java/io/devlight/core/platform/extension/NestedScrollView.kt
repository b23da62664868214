/*
 * Extension functions that scroll a NestedScrollView to its start, its end or a given descendant,
 * and that drive view elevation from the scroll position. The public functions validate input and
 * register listeners. The private handleScroll works out the target scroll offset for a
 * descendant, and invalidateElevation maps scroll distance to elevation. All of them read the
 * content from the scroll view's child at index 0. elevateViewsOnScrollChanged sets the scroll
 * listener and a layout listener on attach and removes the layout listener on detach.
 */
package io.devlight.core.platform.extension

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.core.view.get
import androidx.core.widget.NestedScrollView

import com.google.android.material.math.MathUtils

import io.devlight.core.common.extension.isNullOrFalse
import io.devlight.core.platform.R

import kotlin.ranges.ClosedFloatingPointRange

fun NestedScrollView.smoothScrollToStart() {
    smoothScrollTo(0, 0)
}

fun NestedScrollView.smoothScrollToEnd() {
    if (childCount == 0) return
    // Passes the content's full size as the target and relies on smoothScrollTo clamping it to the
    // maximum scroll range, which lands at the bottom-right edge.
    smoothScrollTo(get(0).widthWithMargins, get(0).heightWithMargins)
}

fun NestedScrollView.smoothScrollToChild(
    childView: View,
    extraOffsetStart: Int = 0,
    extraOffsetEnd: Int = 0,
    scrollTargetSide: ScrollTargetSide = ScrollTargetSide.CLOSER,
    forceScrollToTargetSide: Boolean = false,
    delay: Long = 0L,
    modifyTargetScroll: ((x: Int, y: Int) -> Pair<Int, Int>)? = null
) {
    // With a delay, the scroll is posted to the main looper. A detach listener drops the pending
    // post so that it never runs against a detached view. The handler is created per call, so
    // clearing all its callbacks affects only this scroll.
    if (delay > 0L) {
        val handler = Handler(Looper.getMainLooper())
        val listener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                removeOnAttachStateChangeListener(this)
                handler.removeCallbacksAndMessages(null)
            }
        }
        addOnAttachStateChangeListener(listener)
        handler.postDelayed(
            {
                // Unregisters the detach listener before scrolling so that it does not linger on
                // the view after the post has run.
                removeOnAttachStateChangeListener(listener)
                handleScroll(
                    view = this,
                    forceScrollToTargetSide = forceScrollToTargetSide,
                    childView = childView,
                    scrollTargetSide = scrollTargetSide,
                    extraOffsetStart = extraOffsetStart,
                    extraOffsetEnd = extraOffsetEnd,
                    modifyTargetScroll = modifyTargetScroll
                )
            },
            delay
        )
    } else {
        handleScroll(
            view = this,
            forceScrollToTargetSide = forceScrollToTargetSide,
            childView = childView,
            scrollTargetSide = scrollTargetSide,
            extraOffsetStart = extraOffsetStart,
            extraOffsetEnd = extraOffsetEnd,
            modifyTargetScroll = modifyTargetScroll
        )
    }
}

private fun handleScroll(
    view: NestedScrollView,
    childView: View,
    forceScrollToTargetSide: Boolean,
    scrollTargetSide: ScrollTargetSide,
    extraOffsetStart: Int,
    extraOffsetEnd: Int,
    modifyTargetScroll: ((x: Int, y: Int) -> Pair<Int, Int>)?
) {
    // Does nothing unless the scroll view has content and both the scroll view and the target are
    // attached, because the bounds below are only meaningful for laid-out, attached views.
    if (
        view.childCount != 0 &&
        !view.isAttachedToWindow.isNullOrFalse() &&
        !childView.isAttachedToWindow.isNullOrFalse()
    ) {
        val vg = view[0] as? ViewGroup ?: return // Stop when child at 0 is not a ViewGroup
        // Stops both touch and non-touch (fling) nested scrolling, so an ongoing fling does not
        // fight the animated scroll that follows.
        view.stopNestedScroll()
        view.stopNestedScroll(ViewCompat.TYPE_NON_TOUCH)
        val bounds = Rect()
        // The target's drawing rect is in its own coordinates. It is then offset into the content
        // ViewGroup's coordinates so it can be compared with scrollX and scrollY.
        childView.getDrawingRect(bounds)
        vg.offsetDescendantRectToMyCoords(childView, bounds)
        var scrollToY = 0
        var scrollToX = 0
        val scrollViewLeft = view.scrollX
        val scrollViewRight = scrollViewLeft + view.width
        val scrollViewTop = view.scrollY
        val scrollViewBottom = scrollViewTop + view.height
        // If the target already lies fully inside the visible window, no scroll happens unless
        // forceScrollToTargetSide is set.
        if (
            !forceScrollToTargetSide &&
            bounds.top >= scrollViewTop &&
            bounds.bottom <= scrollViewBottom &&
            bounds.left >= scrollViewLeft &&
            bounds.right <= scrollViewRight
        ) {
            return
        }
        // The same extraOffsetStart is used on both axes, and so is extraOffsetEnd. START aligns
        // the target's left and top edges with the viewport's start. END aligns its right and
        // bottom edges with the viewport's end.
        when (scrollTargetSide) {
            ScrollTargetSide.START -> {
                scrollToX = bounds.left - extraOffsetStart
                scrollToY = bounds.top - extraOffsetStart
            }
            ScrollTargetSide.END -> {
                scrollToX = bounds.right - view.width + extraOffsetEnd
                scrollToY = bounds.bottom - view.height + extraOffsetEnd
            }
            // Picks each axis independently by which edge is nearer. For example, with a viewport
            // top of 100 and a height of 500 (bottom 600), a target spanning 650..750 has a top
            // distance of 550 and a bottom distance of 150. END is chosen, so scrollToY = 750 -
            // 500 + extraOffsetEnd. Equal distances also fall to END, because the comparison is
            // strict.
            ScrollTargetSide.CLOSER -> {
                val scrollByX = Math.abs(bounds.left - scrollViewLeft)
                val scrollByXToEnd = Math.abs(bounds.right - scrollViewRight)
                scrollToX = if (scrollByX < scrollByXToEnd) {
                    bounds.left - extraOffsetStart
                } else {
                    bounds.right - view.width + extraOffsetEnd
                }
                val scrollByY = Math.abs(bounds.top - scrollViewTop)
                val scrollByYToEnd = Math.abs(bounds.bottom - scrollViewBottom)
                scrollToY = if (scrollByY < scrollByYToEnd) {
                    bounds.top - extraOffsetStart
                } else {
                    bounds.bottom - view.height + extraOffsetEnd
                }
            }
        }
        // The caller's hook receives the computed target and fully replaces it, including any
        // extra offsets already applied.
        if (modifyTargetScroll != null) {
            val (x, y) = modifyTargetScroll.invoke(scrollToX, scrollToY)
            scrollToX = x
            scrollToY = y
        }
        view.smoothScrollTo(scrollToX, scrollToY)
    }
}

/**
 * Maps scrollY linearly across collapseRange to an elevation across elevationRange. For example,
 * with a collapse range of 0..48 and an elevation range of 0..16, a scrollY of 24 gives fraction
 * 0.5 and elevation 8. Values outside the collapse range are clamped to the range ends. This calls
 * setOnScrollChangeListener, so it replaces any scroll listener set earlier, including one set by
 * elevateViewsOnScrollChanged.
 */
fun NestedScrollView.elevateTopView(
    vararg topView: View,
    elevationRange: ClosedFloatingPointRange<Float>,
    collapseRange: ClosedFloatingPointRange<Float>
) {
    setOnScrollChangeListener(
        NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val fraction = (
                    (scrollY - collapseRange.start) /
                            (collapseRange.endInclusive - collapseRange.start)
                    ).coerceIn(0f, 1f)
            val elevation = MathUtils.lerp(
                elevationRange.start,
                elevationRange.endInclusive,
                fraction
            )
            topView.forEach {
                // Elevation is only written when it actually changes, which avoids redundant
                // property updates on every scroll event.
                if (it.elevation != elevation) {
                    it.elevation = elevation
                }
            }
        }
    )
}

/**
 * Ranges default to dimension resources, which are resolved in pixels. onScrollChanged receives
 * scrollY and the content height including margins. Elevation is recomputed on scroll and also on
 * layout changes, so it stays correct when the content size changes without scrolling.
 */
fun NestedScrollView.elevateViewsOnScrollChanged(
    topViews: Array<out View>? = null,
    bottomViews: Array<out View>? = null,
    topElevationRange: ClosedFloatingPointRange<Float> = (0f..resources.getDimension(R.dimen.elevation_16)),
    bottomElevationRange: ClosedFloatingPointRange<Float> = (0f..resources.getDimension(R.dimen.elevation_16)),
    topCollapseRange: ClosedFloatingPointRange<Float> = (0f..resources.getDimension(R.dimen.offset_48)),
    bottomCollapseRange: ClosedFloatingPointRange<Float> = (0f..resources.getDimension(R.dimen.offset_48)),
    onScrollChanged: ((scrollY: Int, scrollRange: Int) -> Unit)? = null
) {
    val layoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        invalidateElevation(
            this,
            topViews,
            bottomViews,
            onScrollChanged,
            topCollapseRange,
            topElevationRange,
            bottomCollapseRange,
            bottomElevationRange
        )
    }

    // Listeners are attached on every attach. Because the layout listener is removed on detach, a
    // re-attach does not register it twice.
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            onAttachToWindow(
                this@elevateViewsOnScrollChanged,
                layoutChangeListener,
                topViews,
                bottomViews,
                onScrollChanged,
                topCollapseRange,
                topElevationRange,
                bottomCollapseRange,
                bottomElevationRange
            )
        }

        override fun onViewDetachedFromWindow(v: View) {
            v.removeOnLayoutChangeListener(layoutChangeListener)
        }
    })

    // onViewAttachedToWindow does not fire for a view that is already attached, so in that case
    // the attach setup runs immediately.
    if (isAttachedToWindow) {
        onAttachToWindow(
            this,
            layoutChangeListener,
            topViews,
            bottomViews,
            onScrollChanged,
            topCollapseRange,
            topElevationRange,
            bottomCollapseRange,
            bottomElevationRange
        )
    }
}

private fun invalidateElevation(
    view: NestedScrollView,
    topViews: Array<out View>?,
    bottomViews: Array<out View>?,
    onScrollChanged: ((scrollY: Int, scrollRange: Int) -> Unit)?,
    topCollapseRange: ClosedFloatingPointRange<Float>,
    topElevationRange: ClosedFloatingPointRange<Float>,
    bottomCollapseRange: ClosedFloatingPointRange<Float>,
    bottomElevationRange: ClosedFloatingPointRange<Float>
) {
    // Requires a child at index 0; the androidx get extension throws if the scroll view is empty.
    val scrollRangeY = view[0].heightWithMargins
    topViews?.let {
        val fraction = (
                (view.scrollY - topCollapseRange.start) /
                        (topCollapseRange.endInclusive - topCollapseRange.start)
                ).coerceIn(0f, 1f)
        val elevation = MathUtils.lerp(
            topElevationRange.start,
            topElevationRange.endInclusive,
            fraction
        )
        it.forEach { topView ->
            if (topView.elevation != elevation) {
                topView.elevation = elevation
            }
        }
    }
    bottomViews?.let {
        // The bottom fraction is based on how far the content still extends below the viewport.
        // For example, with content of 2000, a view height of 800 and scrollY of 1180, 20 px
        // remain. With a range of 0..48 that gives a fraction of about 0.42 and an elevation of
        // about 6.7 on 0..16. At the very end the bottom views sit at the start elevation.
        val fraction = (
                (scrollRangeY - view.height - view.scrollY - bottomCollapseRange.start) /
                        (bottomCollapseRange.endInclusive - bottomCollapseRange.start)
                ).coerceIn(0f, 1f)
        val elevation = MathUtils.lerp(
            bottomElevationRange.start,
            bottomElevationRange.endInclusive,
            fraction
        )
        it.forEach { bottomView ->
            if (bottomView.elevation != elevation) {
                bottomView.elevation = elevation
            }
        }
    }
    onScrollChanged?.invoke(view.scrollY, scrollRangeY)
}

private fun onAttachToWindow(
    view: NestedScrollView,
    layoutChangeListener: View.OnLayoutChangeListener,
    topViews: Array<out View>?,
    bottomViews: Array<out View>?,
    onScrollChanged: ((scrollY: Int, scrollRange: Int) -> Unit)?,
    topCollapseRange: ClosedFloatingPointRange<Float>,
    topElevationRange: ClosedFloatingPointRange<Float>,
    bottomCollapseRange: ClosedFloatingPointRange<Float>,
    bottomElevationRange: ClosedFloatingPointRange<Float>
) {
    view.addOnLayoutChangeListener(layoutChangeListener)
    // This sets the scroll view's single scroll listener, replacing whatever was installed before.
    view.setOnScrollChangeListener(
        NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            invalidateElevation(
                view,
                topViews,
                bottomViews,
                onScrollChanged,
                topCollapseRange,
                topElevationRange,
                bottomCollapseRange,
                bottomElevationRange
            )
        }
    )
}
