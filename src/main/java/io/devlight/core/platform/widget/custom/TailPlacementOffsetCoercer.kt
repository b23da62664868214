package io.devlight.core.platform.widget.custom

import kotlin.reflect.KProperty

/**
 * Caps a value at the layout's current targetSideWidth and leaves smaller ones alone, so with a
 * width of 80, 120 becomes 80.
 */
internal class TailPlacementOffsetCoercer(private val tailFrameLayout: TailFrameLayout) : (KProperty<*>, Float) -> Float {

    override fun invoke(property: KProperty<*>, value: Float) = value.coerceAtMost(tailFrameLayout.targetSideWidth)
}
