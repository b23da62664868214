package io.devlight.maintab.consultation.list

import android.view.ViewGroup

/**
 * A no-op function that returns its single argument unchanged.
 *
 * Used as the default parent for view binding inflation.
 */
object ViewGroupPassthrough : (ViewGroup) -> ViewGroup {

    /**
     * Returns the same instance it receives, so identity comparisons still hold.
     */
    override fun invoke(parentViewGroup: ViewGroup): ViewGroup = parentViewGroup
}
