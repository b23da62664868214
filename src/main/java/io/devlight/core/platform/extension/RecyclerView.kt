package io.devlight.core.platform.extension

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.math.MathUtils
import kotlin.math.max
import kotlin.ranges.ClosedFloatingPointRange

/**
 * Extension function that smoothly snaps [RecyclerView] to [position]. This snaps the target position wherever it is
 * on the screen, including off-screen.
 *
 * @param position position to snap to.
 * @param snapMode mode to use for the snap.
 */
fun RecyclerView.smoothSnapToPosition(position: Int, snapMode: Int = LinearSmoothScroller.SNAP_TO_START) {
    val smoothScroller = object : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int = snapMode
        override fun getHorizontalSnapPreference(): Int = snapMode
    }

    smoothScroller.targetPosition = position
    // Without a layout manager nothing scrolls.
    layoutManager?.startSmoothScroll(smoothScroller)
}

/**
 * Extension function that smoothly scrolls [RecyclerView] to the top if we have any [RecyclerView.Adapter.getItemCount()].
 */
fun RecyclerView.smoothScrollToStart() {
    // The elvis operator binds tighter than ==, so a missing adapter counts as empty.
    if (adapter?.itemCount ?: 0 == 0) return

    val smoothScroller = object : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
    }

    smoothScroller.targetPosition = 0
    layoutManager?.startSmoothScroll(smoothScroller)
}

/**
 * Extension function that smoothly scrolls [RecyclerView] to the bottom if we have any [RecyclerView.Adapter.getItemCount()].
 */
fun RecyclerView.smoothScrollToEnd() {
    val adapterItemCount = adapter?.itemCount ?: 0
    if (adapterItemCount == 0) return

    val smoothScroller = object : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int = SNAP_TO_END
        override fun getHorizontalSnapPreference(): Int = SNAP_TO_END
    }

    // The last index is the item count minus one, e.g. 10 items scroll to 9.
    smoothScroller.targetPosition = adapterItemCount - 1
    layoutManager?.startSmoothScroll(smoothScroller)
}

/**
 * Extension function that instantly jumps to the top of the [RecyclerView].
 */
fun RecyclerView.scrollToStart() {
    if (adapter?.itemCount ?: 0 == 0) return

    val layoutManager = layoutManager
    if (layoutManager is LinearLayoutManager) {
        layoutManager.scrollToPosition(0)
    } else {
        scrollToPosition(0)
    }
    // The jump only brings the item into view, and the smooth snap then aligns it to the start
    // edge.
    smoothSnapToPosition(0)
}

/**
 * Extension function that instantly jumps to the bottom of the [RecyclerView].
 */
fun RecyclerView.scrollToEnd() {
    val adapterItemCount = adapter?.itemCount ?: 0
    if (adapterItemCount == 0) return

    val layoutManager = layoutManager
    if (layoutManager is LinearLayoutManager) {
        layoutManager.scrollToPosition(adapterItemCount - 1)
    } else {
        scrollToPosition(adapterItemCount - 1)
    }
    // Snaps with the default snap mode after the jump brings the last item into view.
    smoothSnapToPosition(adapterItemCount - 1)
}

/**
 * Extension function that elevates [View] to/from the top of [RecyclerView] based on its internal scroll offset.
 *
 * The created [RecyclerView.OnScrollListener] is added to the [RecyclerView] and returned.
 *
 * @param topView list of views we want to elevate.
 * @param elevationRange range of [View.getElevation] that we want to map the value of
 *  [RecyclerView.computeVerticalScrollOffset] from.
 * @param collapseRange range of [RecyclerView.computeVerticalScrollOffset] that we want to
 *  map the elevation value to. This decides when the elevation starts and the scroll/offset where
 *  it is fully elevated.
 */
fun RecyclerView.elevateTopView(
    vararg topView: View,
    elevationRange: ClosedFloatingPointRange<Float>,
    collapseRange: ClosedFloatingPointRange<Float>
): RecyclerView.OnScrollListener {
    val newScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val offset = recyclerView.computeVerticalScrollOffset()
            // Scroll offset mapped into collapseRange and clamped, e.g. range 0f..100f with offset
            // 50 gives 0.5, and offsets below 0 or above 100 pin to 0 or 1.
            val scrollFraction = ((offset - collapseRange.start) /
                    (collapseRange.endInclusive - collapseRange.start))
                .coerceIn(0.0f, 1.0f)
            // With elevationRange 0f..8f, a fraction of 0.5 gives an elevation of 4f.
            val newElevation = MathUtils.lerp(elevationRange.start, elevationRange.endInclusive, scrollFraction)
            topView.forEach {
                // Skips the setter when the elevation is already at the new value.
                if (it.elevation != newElevation) {
                    it.elevation = newElevation
                }
            }
        }
    }
    // The listener stays attached until the caller removes the returned instance.
    this.addOnScrollListener(newScrollListener)
    return newScrollListener
}

/**
 * Extension function that transform each [RecyclerView.LayoutManager] children's height to [RecyclerView]'s max height.
 *
 * @param transformHeight [View] height to [Int] height.
 * @param onItemMaxHeightChanged callback that emits when the max item height of [RecyclerView] changes.
 */
fun RecyclerView.addOnItemMaxHeightChangeListener(
    transformHeight: (View) -> Int = { it.height },
    onItemMaxHeightChanged: (maxHeight: Int) -> Unit
) {
    // The width callback keeps its no-op default, so only height changes are reported.
    addOnItemMaxDimensionChangeListener(
        transformHeight = transformHeight,
        onItemMaxHeightChanged = onItemMaxHeightChanged
    )
}

/**
 * Extension function that transform each [RecyclerView.LayoutManager] children's width to [RecyclerView]'s max width.
 *
 * @param transformWidth [View] width to [Int] width.
 * @param onItemMaxWidthChanged callback that emits when the max item width of [RecyclerView] changes.
 */
fun RecyclerView.addOnItemMaxWidthChangeListener(
    transformWidth: (View) -> Int = { it.width },
    onItemMaxWidthChanged: (maxWidth: Int) -> Unit
) {
    addOnItemMaxDimensionChangeListener(
        transformWidth = transformWidth,
        onItemMaxWidthChanged = onItemMaxWidthChanged
    )
}

/**
 * Extension function that transform each [RecyclerView.LayoutManager] children's dimension to [RecyclerView]'s max dimension.
 *
 * @param transformWidth [View] width to [Int] width.
 * @param transformHeight [View] height to [Int] height.
 * @param onItemMaxDimensionChanged callback that emits when the max item dimension of [RecyclerView] changes.
 */
fun RecyclerView.addOnItemMaxDimensionChangeListener(
    transformWidth: (View) -> Int = { it.width },
    transformHeight: (View) -> Int = { it.height },
    onItemMaxDimensionChanged: (maxWidth: Int, maxHeight: Int) -> Unit
) {
    // Each dimension stays at NO_POSITION until its first report, so the combined callback can see
    // -1 for the dimension not yet reported.
    var maxWidth = RecyclerView.NO_POSITION
    var maxHeight = RecyclerView.NO_POSITION
    // Each callback stores its own value before calling back, so the other dimension keeps its
    // last reported value.
    addOnItemMaxDimensionChangeListener(transformWidth, transformHeight,
        onItemMaxWidthChanged = {
            maxWidth = it
            onItemMaxDimensionChanged(maxWidth, maxHeight)
        },
        onItemMaxHeightChanged = {
            maxHeight = it
            onItemMaxDimensionChanged(maxWidth, maxHeight)
        }
    )
}

/**
 * On every scroll, computes the max transformed width and height of the visible children and
 * reports each of them when it differs from the previously reported value.
 */
fun RecyclerView.addOnItemMaxDimensionChangeListener(
    transformWidth: (View) -> Int = { it.width },
    transformHeight: (View) -> Int = { it.height },
    onItemMaxWidthChanged: (maxWidth: Int) -> Unit = {},
    onItemMaxHeightChanged: (maxHeight: Int) -> Unit = {}
) {
    addOnScrollListener(
        object : RecyclerView.OnScrollListener() {
            // Starting at NO_POSITION means the first onScrolled always reports both dimensions,
            // because the new maximum is never below 0.
            private var maxWidth = RecyclerView.NO_POSITION
            private var maxHeight = RecyclerView.NO_POSITION
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Starting at 0 means an empty list reports 0, and negative transformed values
                // never win.
                var newMaxWidth  = 0
                var newMaxHeight = 0
                (recyclerView as ViewGroup).apply {
                    // Only attached child views are measured, not every adapter item.
                    val childCount = childCount
                    if (childCount > 0) {
                        repeat(childCount) { index ->
                            val itemView = getChildAt(index)
                            newMaxWidth = max(newMaxWidth, transformWidth(itemView))
                            newMaxHeight = max(newMaxHeight, transformHeight(itemView))
                        }
                    }
                }
                // The stored value is updated before the callback runs, and the callback receives
                // the new maximum.
                if (maxWidth != newMaxWidth) onItemMaxWidthChanged(newMaxWidth.also { maxWidth = it })
                if (maxHeight != newMaxHeight) onItemMaxHeightChanged(newMaxHeight.also { maxHeight = it })
            }
        }
    )
}
