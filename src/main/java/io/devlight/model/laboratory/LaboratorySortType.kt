/*
 * Fields to sort laboratories by, each carrying a string key.
 */
package io.devlight.model.laboratory

enum class LaboratorySortType(val key: String) {
    POPULARITY("popularity"),
    DISCOUNT("discount"),
    RATING("rating"),
    FEEDBACK_COUNT("feedback_count"),
    DISTANCE("distance")
}
