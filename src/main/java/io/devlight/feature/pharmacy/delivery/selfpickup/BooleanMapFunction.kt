/*
 * Casts any input to a nullable Boolean, so a non-Boolean value throws ClassCastException.
 */
package io.devlight.feature.pharmacy.delivery.selfpickup

import androidx.arch.core.util.Function

class BooleanMapFunction : Function<Any?, Boolean?> {
    override fun apply(input: Any?): Boolean? {
        return (input as Boolean?)
    }
}
