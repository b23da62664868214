/*
 * Extends the library PagerSnapHelper so that the page settled on after a fling or drag is
 * reported to a SnapListener through SnapRecyclerScrollListener.
 */
package io.devlight.core.platform.toolbox.helper.recyclerview.snap

import androidx.recyclerview.widget.RecyclerView

/**
 * [androidx.recyclerview.widget.PagerSnapHelper] that notifies a [SnapListener]
 * with the position of the snapped item once scrolling settles.
 */
class PagerSnapHelper(
    listener: SnapListener
) : androidx.recyclerview.widget.PagerSnapHelper() {

    /**
     * Wraps a plain position callback in a SnapListener.
     */
    constructor(onSnap: (position: Int) -> Unit) : this(object : SnapListener {
        override fun onSnap(position: Int) {
            onSnap(position)
        }
    })

    private val scrollListener = SnapRecyclerScrollListener(this, listener)

    private var attachedRecyclerView: RecyclerView? = null

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        // Detaching from the previous view and removing the listener from the new one before
        // adding it keeps reattachment from registering the listener twice.
        attachedRecyclerView?.removeOnScrollListener(scrollListener)
        recyclerView?.removeOnScrollListener(scrollListener)
        recyclerView?.addOnScrollListener(scrollListener)
        attachedRecyclerView = recyclerView
        super.attachToRecyclerView(recyclerView)
    }
}
