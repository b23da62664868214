/*
 * On any change of the tail height, recomputes the TailFrameLayout's hypotenuse, tangent angle,
 * offsets and corner intersections in a fixed sequence.
 */
package io.devlight.core.platform.widget.custom

import kotlin.reflect.KProperty

internal class TailHeightChangeListener(private val tailFrameLayout: TailFrameLayout) : (KProperty<*>, Float, Float) -> Unit {

    override fun invoke(property: KProperty<*>, oldValue: Float, newValue: Float) {
        tailFrameLayout.invalidateTailHypotenuse()
        tailFrameLayout.invalidateTailTangentAngle()
        tailFrameLayout.invalidateVerticalAndHorizontalOffset()
        tailFrameLayout.invalidateCornersIntersectParams()
        // requestLayout rather than invalidate, so the layout is measured and laid out again.
        tailFrameLayout.requestLayout()
    }
}
