/*
 * Recomputes only the tail's x position when the target offset changes, and requests no redraw
 * itself.
 */
package io.devlight.core.platform.widget.custom

import kotlin.reflect.KProperty

internal class TargetOffsetObserver(private val tailFrameLayout: TailFrameLayout) : (KProperty<*>, Float, Float) -> Unit {

    override fun invoke(property: KProperty<*>, oldValue: Float, newValue: Float) {
        tailFrameLayout.invalidateTailX()
    }
}
