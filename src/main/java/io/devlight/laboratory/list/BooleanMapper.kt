/*
 * Casts any value to a nullable Boolean; non-Boolean values throw ClassCastException.
 */
package io.devlight.laboratory.list

import androidx.arch.core.util.Function

class BooleanMapper : Function<Any?, Any?> {
    override fun apply(input: Any?) =
        input as Boolean?
}
