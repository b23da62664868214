/*
 * Hands back the new value unchanged and ignores both the property and the old value.
 */
package io.devlight.core.platform.widget.custom

import kotlin.reflect.KProperty

internal object NewValueKeeper : (KProperty<*>, Any, Any) -> Any {

    override fun invoke(property: KProperty<*>, oldValue: Any, newValue: Any) = newValue
}
