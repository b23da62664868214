/*
 * Recomputes the target offset when the target side width changes, and requests no redraw or
 * layout itself.
 */
package io.devlight.core.platform.widget.custom

import kotlin.reflect.KProperty

internal class TargetSideWidthObserver(private val tailFrameLayout: TailFrameLayout) : (KProperty<*>, Float, Float) -> Unit {

    override fun invoke(property: KProperty<*>, oldValue: Float, newValue: Float) {
        tailFrameLayout.invalidateTargetOffset()
    }
}
