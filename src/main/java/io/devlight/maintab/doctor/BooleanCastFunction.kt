/*
 * Casts any input to a nullable Boolean; null passes through, and a non-Boolean value throws
 * ClassCastException.
 */
package io.devlight.maintab.doctor

import androidx.arch.core.util.Function

class BooleanCastFunction : Function<Any?, Boolean?>{

  override fun apply(input: Any?): Boolean? = input as Boolean?

}
