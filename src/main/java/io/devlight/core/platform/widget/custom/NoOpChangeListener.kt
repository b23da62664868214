/*
 * Accepts any property change and does nothing with it, returning Unit every time.
 */
package io.devlight.core.platform.widget.custom

import kotlin.reflect.KProperty

internal object NoOpChangeListener : (KProperty<*>, Any, Any) -> Unit {

    override fun invoke(property: KProperty<*>, oldValue: Any, newValue: Any) = Unit
}
