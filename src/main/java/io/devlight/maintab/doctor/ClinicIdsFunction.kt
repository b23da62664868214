/*
 * Maps a list of clinics to their ids, keeping order and duplicates.
 */
package io.devlight.maintab.doctor

import androidx.arch.core.util.Function

import io.devlight.model.dictionary.ClinicModel

class ClinicIdsFunction : Function<List<ClinicModel>, List<Long>> {

  override fun apply(input: List<ClinicModel>): List<Long> = input.map { it.id }

}
