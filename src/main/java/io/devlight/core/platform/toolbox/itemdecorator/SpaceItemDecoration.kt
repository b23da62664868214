/*
 * Adds spacing around RecyclerView items along one axis: the leading edge gets the first-item
 * space at position 0 and the regular start space elsewhere, and the trailing edge gets the
 * last-item space on the final real item and the regular end space elsewhere. The final item is
 * found after subtracting any load-more rows a BaseQuickAdapter reports, so those rows and any
 * positions past them get no spacing.
 */
package io.devlight.core.platform.toolbox.itemdecorator

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 *Used with [androidx.recyclerview.widget.RecyclerView]
 */
class SpaceItemDecoration constructor(
        //@recycler_view_orientation [RecyclerView.HORIZONTAL] [RecyclerView.VERTICAL]
        val orientation: Int = RecyclerView.VERTICAL,

        private val firstItemStartSpace: Int = 0,
        private val lastItemEndSpace: Int = 0,

        private val regularItemStartSpace: Int = 0,
        private val regularItemEndSpace: Int = 0,

        private val addSpaceOnEmpty: Boolean = false
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {

        //Skip if needn't handle empty list (most common logic)
        if (!addSpaceOnEmpty && (parent.adapter?.itemCount ?: 0) == 0) {
            return
        }

        // Example: 6 adapter items with 1 load-more view gives 5, so position 4 is the last item
        // and position 5 gets nothing.
        val validItemCount =
                (parent.adapter?.itemCount ?: 0) - ((parent.adapter as? BaseQuickAdapter<*, *>)?.loadMoreViewCount ?: 0)

        val itemPosition = parent.getChildLayoutPosition(view)

        //Final condition from all conditions we can check
        if (itemPosition == RecyclerView.NO_POSITION || itemPosition > validItemCount - 1) {
            return
        }

        // With a single item both flags are true, so it gets the first start space and the last
        // end space.
        val isFirstItem = itemPosition == 0
        val isLastItem = itemPosition == validItemCount - 1


        // Only the main-axis sides are set; any other orientation value leaves the rect unchanged.
        when (orientation) {
            RecyclerView.HORIZONTAL -> {
                outRect.left = if (isFirstItem) {
                    firstItemStartSpace
                } else {
                    regularItemStartSpace
                }

                outRect.right = if (isLastItem) {
                    lastItemEndSpace
                } else {
                    regularItemEndSpace
                }

            }

            RecyclerView.VERTICAL -> {
                outRect.top = if (isFirstItem) {
                    firstItemStartSpace
                } else {
                    regularItemStartSpace
                }

                outRect.bottom = if (isLastItem) {
                    lastItemEndSpace
                } else {
                    regularItemEndSpace
                }
            }
        }

    }
}
