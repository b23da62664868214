package io.devlight.core.platform.delegate.widget

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A non-null property that calls afterSetPredicate(property, oldValue, newValue) after each change;
 * setting the value it already holds does nothing.
 */
class NonNullDelegate<T : Any>(
    initialValue: T,
    private val afterSetPredicate: (KProperty<*>, T, T) -> Unit = { _, _, _ -> }
) : ReadWriteProperty<Any?, T> {

    private var value: T = initialValue

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        if (this.value == value) return
        val oldValue = this.value
        this.value = value
        afterSetPredicate(property, oldValue, value)
    }
}
