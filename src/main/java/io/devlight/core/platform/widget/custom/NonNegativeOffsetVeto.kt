/*
 * Raises a negative new float to zero and passes other values through, so -5 becomes 0.
 */
package io.devlight.core.platform.widget.custom

import kotlin.reflect.KProperty

internal object NonNegativeOffsetVeto : (KProperty<*>, Float, Float) -> Float {

    override fun invoke(property: KProperty<*>, oldValue: Float, newValue: Float) = newValue.coerceAtLeast(0f)
}
