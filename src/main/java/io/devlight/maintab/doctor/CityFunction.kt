/*
 * Extracts the selected city from a doctor filter model; the result is null whenever the model
 * holds no city.
 */
package io.devlight.maintab.doctor

import androidx.arch.core.util.Function

import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.doctor.filter.DoctorFilterModel

class CityFunction : Function<DoctorFilterModel, CityModel?>{

  override fun apply(input: DoctorFilterModel): CityModel? =
    input.city

}
