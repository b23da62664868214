/*
 * Casts the input to LaboratoryFilterModel and returns its filterList, unchecked-cast to the
 * requested output type.
 */
package io.devlight.laboratory.list

import androidx.arch.core.util.Function

import io.devlight.model.laboratory.LaboratoryFilterModel

class FilterListMapper<I, O> : Function<I, O> {

  override fun apply(input: I): O {
    @Suppress("UNCHECKED_CAST")
    return (input as LaboratoryFilterModel).filterList as O
  }
}
