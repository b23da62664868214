/*
 * Stores half the new width on the layout, so 24 gives 12, then refreshes the hypotenuse, angle,
 * corners and clip path before redrawing without requesting a layout.
 */
package io.devlight.core.platform.widget.custom

import kotlin.reflect.KProperty

internal class TailWidthObserver(private val tailFrameLayout: TailFrameLayout) : (KProperty<*>, Float, Float) -> Unit {

    override fun invoke(property: KProperty<*>, oldValue: Float, newValue: Float) {
        tailFrameLayout.halfTailWidth = newValue / 2f
        tailFrameLayout.invalidateTailHypotenuse()
        tailFrameLayout.invalidateTailTangentAngle()
        tailFrameLayout.invalidateCornersIntersectParams()
        tailFrameLayout.invalidateClipTailPath()
        tailFrameLayout.invalidate()
    }
}
