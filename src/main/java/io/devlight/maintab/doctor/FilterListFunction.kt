/*
 * Returns the filter entry list of a doctor filter model unchanged; entries may be null, but the
 * list itself may not.
 */
package io.devlight.maintab.doctor

import androidx.arch.core.util.Function

import io.devlight.model.doctor.filter.DoctorFilterModel
import io.devlight.model.doctor.filter.DoctorFilterModel.DoctorFilterItemModel

class FilterListFunction : Function<DoctorFilterModel, List<DoctorFilterItemModel?>>{

  override fun apply(input: DoctorFilterModel): List<DoctorFilterItemModel?> =
    input.filterList

}
