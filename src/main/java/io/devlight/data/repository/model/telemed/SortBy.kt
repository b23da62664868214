/*
 * Lists sort keys, each mapped to a fixed integer code through value.
 */
package io.devlight.data.repository.model.telemed

enum class SortBy(val value: Int) {
    SortByExperience(1),
    SortByRating(2),
    SortByReviewCount(3),
    SortByPopularity(4),
    SortByPrice(5),
}
