/*
 * Supplies a doctor's full name as the sort key for doctor comparators.
 */
package io.devlight.maintab.doctor.search

import io.devlight.model.doctor.DoctorModel

internal val doctorFullNameSelector: (DoctorModel) -> Comparable<*> = { it.fullName }
