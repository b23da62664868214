/*
 * Returns the sort priority list of a doctor filter model unchanged, passing a null value through.
 */
package io.devlight.maintab.doctor

import androidx.arch.core.util.Function

import io.devlight.model.doctor.filter.DoctorFilterModel

class SortPriorityListFunction : Function<DoctorFilterModel, List<*>?> {

  override fun apply(input: DoctorFilterModel): List<*>? =
    input.sortPriorityList

}
