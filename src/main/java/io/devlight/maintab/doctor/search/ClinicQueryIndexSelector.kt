/*
 * Sort key per clinic: first case-insensitive position of the query in its name; clinics without a
 * match get Int.MAX_VALUE and sort last.
 */
package io.devlight.maintab.doctor.search

import io.devlight.model.dictionary.ClinicModel

internal fun clinicQueryIndexSelector(query: String): (ClinicModel) -> Comparable<*> {
    return {
        it.name
            .indexOf(string = query, ignoreCase = true)
            .takeIf { it >= 0 } ?: Int.MAX_VALUE
    }
}
