/*
 * Contract for a read-only property delegate used with Kotlin's by syntax.
 */
package io.devlight.core.platform.delegate.property

import kotlin.reflect.KProperty

interface ValDelegate<T> {

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T
}
