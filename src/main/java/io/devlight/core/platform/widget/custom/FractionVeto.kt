/*
 * Clamps every new float into 0..1 whatever the old value was, so 1.4 becomes 1 and -0.2 becomes
 * 0.
 */
package io.devlight.core.platform.widget.custom

import kotlin.reflect.KProperty

internal object FractionVeto : (KProperty<*>, Float, Float) -> Float {

    override fun invoke(property: KProperty<*>, oldValue: Float, newValue: Float) = newValue.coerceIn(0f..1f)
}
