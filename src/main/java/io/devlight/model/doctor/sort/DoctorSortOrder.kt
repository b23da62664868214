/*
 * Two sort directions, with no key attached, unlike the sort-type enums.
 */
package io.devlight.model.doctor.sort

enum class DoctorSortOrder {
    ASCENDING, DESCENDING
}
