/*
 * Bound, mutable property reference to an InputLayout's rightButtonTint, whose get reads the
 * property and whose set writes it back.
 */
package io.devlight.core.platform.widget.custom.input

import kotlin.jvm.internal.MutablePropertyReference0Impl

private class RightButtonTintReference(obj: Any?) : MutablePropertyReference0Impl(obj, InputLayout::class.java, "rightButtonTint", "getRightButtonTint()I", 0) {
    override fun get() = (receiver as InputLayout).rightButtonTint
    /**
     * The value must be an Int, or the cast throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as InputLayout).rightButtonTint = value as Int
    }
}
