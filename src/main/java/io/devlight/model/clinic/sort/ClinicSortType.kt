/*
 * Clinic sort criteria, each paired with an optional string key.
 */
package io.devlight.model.clinic.sort

enum class ClinicSortType(val key: String?) {
    /**
     * DISTANCE carries no key, so its key reads null.
     */
    DISTANCE(null),
    RATING("rating")
}
