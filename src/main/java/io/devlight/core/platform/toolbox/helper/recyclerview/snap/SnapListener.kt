package io.devlight.core.platform.toolbox.helper.recyclerview.snap

import android.view.View

interface SnapListener {

    /**
     * Should use snap offset depends on snap view
     * @param targetView target snap view
     * @return whether the snap offset should be applied for this view
     */
    fun shouldUseSnapOffset(targetView: View): Boolean {
        // By default the offset applies to every view.
        return true
    }

    /**
     * Snap listener for getting snap view position in [RecyclerView]
     * @param position - layout position of the snapped view
     */
    fun onSnap(position: Int)

}
