/*
 * Switches the layout to offset-based placement, so whichever of fraction or offset was set last
 * decides where the tail goes.
 */
package io.devlight.core.platform.widget.custom

import kotlin.reflect.KProperty

internal class TailPlacementOffsetObserver(private val tailFrameLayout: TailFrameLayout) : (KProperty<*>, Float, Float) -> Unit {

    override fun invoke(property: KProperty<*>, oldValue: Float, newValue: Float) {
        tailFrameLayout.usePlacementFraction = false
        tailFrameLayout.invalidateTargetOffset()
        tailFrameLayout.invalidateClipTailPath()
        tailFrameLayout.invalidate()
    }
}
