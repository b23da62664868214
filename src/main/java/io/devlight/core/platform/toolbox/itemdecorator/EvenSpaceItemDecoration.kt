/*
 * Spaces RecyclerView items along one axis: inner edges each get half the gap, so neighbours sum
 * to the full gap, while the first item's leading edge and the last item's trailing edge take
 * spaceStart and spaceEnd.
 */
package io.devlight.core.platform.toolbox.itemdecorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

class EvenSpaceItemDecoration(
    val orientation: Int = RecyclerView.VERTICAL,
    space: Int,
    val spaceStart: Int = 0,
    val spaceEnd: Int = 0,
    val addSpaceOnEmpty: Boolean = false,
) : RecyclerView.ItemDecoration() {

    /**
     * Rounded, so space 5 gives 2.5, which rounds to 3 and puts adjacent items 6 apart.
     */
    private val halfSpace: Int = (space / 2f).roundToInt()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemCount = parent.adapter?.itemCount ?: 0

        if (!addSpaceOnEmpty && itemCount == 0) return

        val position = parent.getChildLayoutPosition(view)
        if (position == -1) return

        val isFirst: Boolean = position == 0
        // With one item it is both first and last, so it gets only spaceStart and spaceEnd.
        val isLast: Boolean = position == itemCount - 1

        when (orientation) {
            RecyclerView.HORIZONTAL -> {
                outRect.left = if (isFirst) spaceStart else halfSpace
                outRect.right = if (isLast) spaceEnd else halfSpace
            }

            RecyclerView.VERTICAL -> {
                outRect.top = if (isFirst) spaceStart else halfSpace
                outRect.bottom = if (isLast) spaceEnd else halfSpace
            }
        }
    }
}
