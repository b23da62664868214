/*
 * Returns true when the list has at least one element, null entries included.
 */
package io.devlight.maintab.doctor

import androidx.arch.core.util.Function

class NotEmptyListCheckFunction : Function<List<*>, Boolean> {

  override fun apply(input: List<*>): Boolean = input.isNotEmpty()

}
