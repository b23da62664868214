/*
 * Bound, mutable property reference to an InputLayout's clearButtonTint, whose get reads the
 * property and whose set writes it back.
 */
package io.devlight.core.platform.widget.custom.input

import kotlin.jvm.internal.MutablePropertyReference0Impl

private class ClearButtonTintReference(obj: Any?) : MutablePropertyReference0Impl(obj, InputLayout::class.java, "clearButtonTint", "getClearButtonTint()I", 0) {
    override fun get() = (receiver as InputLayout).clearButtonTint
    /**
     * The value must be an Int, or the cast throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as InputLayout).clearButtonTint = value as Int
    }
}
