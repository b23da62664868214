/*
 * Derives a Date from the doctor filter model's dateUtc through the utcDayDate extension, computed
 * anew on each apply call.
 */
package io.devlight.maintab.doctor

import androidx.arch.core.util.Function

import io.devlight.core.common.extension.utcDayDate
import io.devlight.model.doctor.filter.DoctorFilterModel

import java.util.Date

class UtcDayDateFunction : Function<DoctorFilterModel, Date> {

  override fun apply(input: DoctorFilterModel): Date =
    input.dateUtc.utcDayDate

}
