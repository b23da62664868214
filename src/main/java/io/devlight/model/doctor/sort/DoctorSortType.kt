/*
 * Maps each doctor sort option to a lowercase key; FEEDBACK_COUNT uses "feedbacks".
 */
package io.devlight.model.doctor.sort

enum class DoctorSortType(val key: String) {
    WORKING_YEARS("working_years"),
    RATING("rating"),
    FEEDBACK_COUNT("feedbacks"),
    SCORE("score"),
    DISTANCE("distance"),
    PRICE("price");
}
