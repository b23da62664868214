/*
 * Returns the doctor filter model's specialties list as is, which may be null; no copy or
 * filtering is done.
 */
package io.devlight.maintab.doctor

import androidx.arch.core.util.Function

import io.devlight.model.dictionary.DoctorSpecialtyModel
import io.devlight.model.doctor.filter.DoctorFilterModel

class SpecialtiesFunction : Function<DoctorFilterModel, List<DoctorSpecialtyModel>?>{

  override fun apply(input: DoctorFilterModel): List<DoctorSpecialtyModel>? =
    input.specialties

}
