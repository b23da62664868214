package io.devlight.maintab.doctor

import androidx.arch.core.util.Function

import io.devlight.model.dictionary.DoctorSpecialtyModel

class SpecialtyIdsFunction : Function<List<DoctorSpecialtyModel>, List<String>> {

  /**
   * Keeps input order and duplicates. An empty list maps to an empty list.
   */
  override fun apply(input: List<DoctorSpecialtyModel>): List<String> =
    input.map { it.id }

}
