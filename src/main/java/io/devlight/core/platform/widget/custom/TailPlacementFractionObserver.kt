/*
 * Switches the layout to fraction-based placement, then recomputes the target offset and clip path
 * before redrawing.
 */
package io.devlight.core.platform.widget.custom

import kotlin.reflect.KProperty

internal class TailPlacementFractionObserver(private val tailFrameLayout: TailFrameLayout) : (KProperty<*>, Float, Float) -> Unit {

    override fun invoke(property: KProperty<*>, oldValue: Float, newValue: Float) {
        tailFrameLayout.usePlacementFraction = true
        tailFrameLayout.invalidateTargetOffset()
        tailFrameLayout.invalidateClipTailPath()
        tailFrameLayout.invalidate()
    }
}
