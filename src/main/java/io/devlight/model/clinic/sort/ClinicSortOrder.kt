/*
 * Sort direction for clinic lists, either ascending or descending.
 */
package io.devlight.model.clinic.sort

enum class ClinicSortOrder {
    ASCENDING,
    DESCENDING
}
