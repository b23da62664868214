/*
 * Maps doctor specialties to their ids in the same order; an empty list gives an empty list.
 */
package io.devlight.maintab.doctor

import androidx.arch.core.util.Function

import io.devlight.model.dictionary.DoctorSpecialtyModel

class SpecialtyIdsFunction : Function<List<DoctorSpecialtyModel>, List<Long>> {

  override fun apply(input: List<DoctorSpecialtyModel>): List<Long> =
    input.map { it.id }

}
