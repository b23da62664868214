/*
 * Snaps LinearLayoutManager items to the edge chosen by gravity and can report the settled
 * position. findSnapView picks the edge view by how much of it is visible, and
 * calculateDistanceToFinalSnap turns that view into an x/y scroll distance. The scroll listener is
 * registered only when a listener exists at attach time. Once scrolling is idle, it reads the
 * first or last completely visible position. In right-to-left layouts the start and end
 * measurements swap, and the snap offset is subtracted only when measuring to a start edge.
 */
package io.devlight.core.platform.toolbox.helper.recyclerview.snap

import android.view.Gravity
import android.view.View
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Helper class that can be attached to a RecyclerView to snap items to its start, end, top or bottom edge,
 * depending on [gravity], with an optional [snapOffset] applied when snapping to the start.
 *
 * The difference between this and [PagerSnapHelper] is that helper works with snapping to start or end view of a [LinearLayoutManager]
 **/
class OffsetGravitySnapHelper(
    val gravity: Int = Gravity.START,
    val snapOffset: Int = 0,
    private var listener: SnapListener? = null
) : androidx.recyclerview.widget.LinearSnapHelper() {

    private var verticalHelper: OrientationHelper? = null
    private var horizontalHelper: OrientationHelper? = null
    /**
     * Set only for START or END gravity at attach time. It makes the start and end distance
     * calculations swap.
     */
    private var isRtlHorizontal = false
    private var attachedRecyclerView: RecyclerView? = null
    private var snapping = false
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                snapping = false
            }

            // The position comes from which item is fully visible, not from the view that
            // findSnapView chose.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
                val snappedPosition = getSnappedPosition(recyclerView)
                if (snappedPosition != RecyclerView.NO_POSITION) {
                    listener?.onSnap(snappedPosition)
                }
                snapping = false
            }
        }
    }

    /**
     * GravityCompat.START and END are the relative constants and equal Gravity.START and END.
     * Absolute LEFT or RIGHT, or combined flags, fail this check and throw
     * IllegalArgumentException.
     */
    init {
        val isValidGravity = gravity == GravityCompat.START
                || gravity == GravityCompat.END
                || gravity == Gravity.TOP
                || gravity == Gravity.BOTTOM
        require(isValidGravity) {
            "Invalid gravity value. Use START | END | BOTTOM | TOP constants"
        }
    }

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        attachedRecyclerView?.removeOnScrollListener(scrollListener)
        attachedRecyclerView = recyclerView
        if (recyclerView != null) {
            if (gravity == GravityCompat.START || gravity == GravityCompat.END) {
                isRtlHorizontal = recyclerView.context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
            }
            // Without a listener no scroll listener is added, so no snapped position is ever
            // reported.
            if (listener != null) {
                recyclerView.addOnScrollListener(scrollListener)
            }
        }
        super.attachToRecyclerView(recyclerView)
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray {
        // Index 0 holds the horizontal distance and index 1 the vertical one. An axis the layout
        // manager cannot scroll stays 0.
        val outDistances = IntArray(2)

        // Any gravity other than START, END included, measures horizontally to the end edge.
        // Vertically, only TOP measures to the start edge.
        if (layoutManager.canScrollHorizontally()) {
            if(gravity == GravityCompat.START){
                outDistances[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager), false)
            } else {
                outDistances[0] = distanceToEnd(targetView, getHorizontalHelper(layoutManager), false)
            }
        } else {
            outDistances[0] = 0
        }

        if (layoutManager.canScrollVertically()) {
            if(gravity == Gravity.TOP){
                outDistances[1] = distanceToStart(targetView, getVerticalHelper(layoutManager), false)
            } else {
                outDistances[1] = distanceToEnd(targetView, getVerticalHelper(layoutManager), false)
            }
        } else {
            outDistances[1] = 0
        }

        return outDistances
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        // A non-linear layout manager never snaps, because null tells the base class there is
        // nothing to snap to.
        val snapView: View? = if (layoutManager is LinearLayoutManager) {
            when (gravity) {
                GravityCompat.START -> findStartView(layoutManager, getHorizontalHelper(layoutManager))
                GravityCompat.END -> findEndView(layoutManager, getHorizontalHelper(layoutManager))
                Gravity.TOP -> findStartView(layoutManager, getVerticalHelper(layoutManager))
                Gravity.BOTTOM -> findEndView(layoutManager, getVerticalHelper(layoutManager))
                else -> null
            }
        } else {
            null
        }
        snapping = snapView != null
        return snapView
    }

    private fun distanceToStart(
        targetView: View,
        helper: OrientationHelper,
        fromEnd: Boolean
    ): Int {
        // In RTL, a start snap measures the end edge instead. The true flag keeps distanceToEnd
        // from calling back here.
        if (isRtlHorizontal && !fromEnd) {
            return distanceToEnd(targetView, helper, true)
        }
        // Example: decorated start 50, start padding 16 and snapOffset 10 give 24, so the item
        // settles 10 px after the padding. A null listener counts as agreeing to the offset.
        val distance = helper.getDecoratedStart(targetView) - helper.startAfterPadding
        return if(listener?.shouldUseSnapOffset(targetView) != false)
            distance - snapOffset else distance
    }

    private fun distanceToEnd(targetView: View, helper: OrientationHelper, fromStart: Boolean): Int {
        if (isRtlHorizontal && !fromStart) {
            return distanceToStart(targetView, helper, true)
        }
        // Positive when the view ends past the end padding. No offset is applied on this side.
        return helper.getDecoratedEnd(targetView) - helper.endAfterPadding
    }

    private fun findStartView(layoutManager: RecyclerView.LayoutManager, helper: OrientationHelper): View? {
        if (layoutManager is LinearLayoutManager) {
            val firstChild = layoutManager.findFirstVisibleItemPosition()
            if (firstChild == RecyclerView.NO_POSITION) {
                return null
            }
            val child = layoutManager.findViewByPosition(firstChild)
            val visibleRatio: Float
            // The ratio is the visible fraction of the first child. In LTR it is the decorated end
            // over the child's size, so end 120 with width 200 gives 0.6. In RTL it is the space
            // left after the child's start.
            visibleRatio = if (isRtlHorizontal) {
                (helper.totalSpace - helper.getDecoratedStart(child)) / helper.getDecoratedMeasurement(child).toFloat()
            } else {
                helper.getDecoratedEnd(child) / helper.getDecoratedMeasurement(child).toFloat()
            }
            val isLastView =
                layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1
            // More than half shown snaps to this child, otherwise to the next one. Once the last
            // item is fully visible there is no snap view, so the list can rest at its end.
            return if (visibleRatio > 0.5f && !isLastView) {
                child
            } else if (isLastView) {
                null
            } else {
                layoutManager.findViewByPosition(firstChild + 1)
            }
        }
        return null
    }

    private fun findEndView(layoutManager: RecyclerView.LayoutManager, helper: OrientationHelper): View? {
        if (layoutManager is LinearLayoutManager) {
            val lastChild = layoutManager.findLastVisibleItemPosition()
            if (lastChild == RecyclerView.NO_POSITION) {
                return null
            }
            val child = layoutManager.findViewByPosition(lastChild)
            val visibleRatio: Float
            // This mirrors findStartView for the last child. Start 900 in totalSpace 1000 with
            // width 200 gives 0.5, which is not over half, so the previous child is chosen.
            visibleRatio = if (isRtlHorizontal) {
                helper.getDecoratedEnd(child) / helper.getDecoratedMeasurement(child).toFloat()
            } else {
                (helper.totalSpace - helper.getDecoratedStart(child)) / helper.getDecoratedMeasurement(child).toFloat()
            }
            val isFirstView =
                layoutManager.findFirstCompletelyVisibleItemPosition() == 0
            // Once item 0 is fully visible, returning null lets the list stay at its beginning.
            return if (visibleRatio > 0.5f && !isFirstView) child else if (isFirstView) {
                null
            } else {
                layoutManager.findViewByPosition(lastChild - 1)
            }
        }
        return null
    }

    private fun getSnappedPosition(recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            // START or TOP reports the first completely visible position, and END or BOTTOM the
            // last. NO_POSITION results when no item is complete or the layout manager is not
            // linear.
            if (gravity == GravityCompat.START || gravity == Gravity.TOP) {
                return layoutManager.findFirstCompletelyVisibleItemPosition()
            } else if (gravity == GravityCompat.END || gravity == Gravity.BOTTOM) {
                return layoutManager.findLastCompletelyVisibleItemPosition()
            }
        }
        return RecyclerView.NO_POSITION
    }

    private fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        // Created from the layout manager passed in, then reused while that layout manager stays the same.
        return verticalHelper?.takeIf { it.layoutManager === layoutManager } ?: OrientationHelper
            .createVerticalHelper(layoutManager).apply {
                verticalHelper = this
            }
    }

    private fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        // Uses the same identity check as the vertical helper, so swapping layout managers builds
        // a fresh horizontal helper.
        return horizontalHelper?.takeIf { it.layoutManager === layoutManager } ?: OrientationHelper
            .createHorizontalHelper(layoutManager).apply {
                horizontalHelper = this
            }
    }
}
