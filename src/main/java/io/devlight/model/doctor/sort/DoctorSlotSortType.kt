/*
 * Maps each slot sort option to its string key; only Price's key differs from its constant name.
 */
package io.devlight.model.doctor.sort

enum class DoctorSlotSortType(val key: String) {
    Experience(key = "Experience"),
    Rating(key = "Rating"),
    FeedbackCount(key = "FeedbackCount"),
    Popularity(key = "Popularity"),
    Price(key = "PriceOfServices")
}
