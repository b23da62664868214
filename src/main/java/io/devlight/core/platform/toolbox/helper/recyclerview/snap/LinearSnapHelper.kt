/*
 * Extends the library LinearSnapHelper so that a SnapRecyclerScrollListener reports the snapped
 * item's layout position when scrolling goes idle.
 */
package io.devlight.core.platform.toolbox.helper.recyclerview.snap

import androidx.recyclerview.widget.RecyclerView

/**
 * [androidx.recyclerview.widget.LinearSnapHelper] that notifies a [SnapListener]
 * with the position of the snapped item once scrolling settles.
 */
class LinearSnapHelper(
    listener: SnapListener
): androidx.recyclerview.widget.LinearSnapHelper() {

    /**
     * Lets callers pass a lambda instead of implementing SnapListener.
     */
    constructor(onSnap: (position: Int) -> Unit) : this(object : SnapListener {
        override fun onSnap(position: Int) {
            onSnap(position)
        }
    })

    private val scrollListener = SnapRecyclerScrollListener(this, listener)

    private var attachedRecyclerView: RecyclerView? = null

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        // Removing the listener from both the old and the new RecyclerView first means that
        // reattaching the same view leaves exactly one listener registered.
        attachedRecyclerView?.removeOnScrollListener(scrollListener)
        recyclerView?.removeOnScrollListener(scrollListener)
        recyclerView?.addOnScrollListener(scrollListener)
        attachedRecyclerView = recyclerView
        super.attachToRecyclerView(recyclerView)
    }
}
