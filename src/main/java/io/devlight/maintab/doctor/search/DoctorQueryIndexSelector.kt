/*
 * Sort key per doctor: first case-insensitive position of the query in the full name; doctors
 * without a match get Int.MAX_VALUE and sort last.
 */
package io.devlight.maintab.doctor.search

import io.devlight.model.doctor.DoctorModel

internal fun doctorQueryIndexSelector(query: String): (DoctorModel) -> Comparable<*> {
    return {
        it.fullName
            .indexOf(string = query, ignoreCase = true)
            .takeIf { it >= 0 } ?: Int.MAX_VALUE
    }
}
