/*
 * Reads the home-visiting-doctor flag out of a doctor filter model as an arch-core Function.
 */
package io.devlight.maintab.doctor

import androidx.arch.core.util.Function

import io.devlight.model.doctor.filter.DoctorFilterModel

class HomeVisitingDoctorFunction : Function<DoctorFilterModel, Boolean> {

  override fun apply(input: DoctorFilterModel): Boolean = input.isHomeVisitingDoctor

}
