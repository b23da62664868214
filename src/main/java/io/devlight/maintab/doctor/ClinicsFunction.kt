/*
 * Returns the clinic list of a doctor filter model as is; both the list and its entries may be
 * null.
 */
package io.devlight.maintab.doctor

import androidx.arch.core.util.Function

import io.devlight.model.dictionary.ClinicModel
import io.devlight.model.doctor.filter.DoctorFilterModel

class ClinicsFunction : Function<DoctorFilterModel, List<ClinicModel?>?> {

  override fun apply(input: DoctorFilterModel): List<ClinicModel?>? = input.clinics

}
