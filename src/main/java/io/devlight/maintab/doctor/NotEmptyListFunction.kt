/*
 * Returns true when the list has any element; it runs the same check as NotEmptyListCheckFunction.
 */
package io.devlight.maintab.doctor

import androidx.arch.core.util.Function

class NotEmptyListFunction : Function<List<*>, Boolean> {

  override fun apply(input: List<*>): Boolean = input.isNotEmpty()

}
