/*
 * Scroll listener shared by the pager and linear snap helpers. When a RecyclerView stops
 * scrolling, it asks the helper which view it would snap to and passes that view's layout position
 * to the SnapListener.
 */
package io.devlight.core.platform.toolbox.helper.recyclerview.snap

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

internal class SnapRecyclerScrollListener(
    private val snapHelper: SnapHelper,
    private var listener: SnapListener
) : RecyclerView.OnScrollListener() {

    /**
     * Starts at -1 so that the first idle state always counts, and a repeated idle state is not
     * reported again.
     */
    private var lastState = -1

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastState != newState) {
            val view = recyclerView.layoutManager?.let { layoutManager ->
                snapHelper.findSnapView(layoutManager)
            } ?: return

            val position = recyclerView.findContainingViewHolder(view)?.layoutPosition ?: -1
            if (position != RecyclerView.NO_POSITION){
                listener.onSnap(position)
            }
        }
        lastState = newState
    }
}
