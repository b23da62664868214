/*
 * Deep-link sort criteria keyed by link parameter strings, with key lookup on the companion
 * through StringKeyEnumNullableFinder.
 */
package io.devlight.model.deeplink

import io.devlight.core.common.enumfinder.StringKeyEnumNullableFinder
import io.devlight.core.common.key.Keyable

enum class DeepLinkSortType(override val key: String) : Keyable<String> {
    POPULAR("popular"),
    /**
     * RATE and RATING are separate constants with distinct keys.
     */
    RATE("rate"),
    RATING("rating"),
    PRICE("price"),
    /**
     * Keys need not match constant names: this one uses "review_count".
     */
    FEEDBACK_COUNT("review_count"),
    WORKING_YEARS("experience"),
    DISCOUNT("discount");

    companion object : StringKeyEnumNullableFinder<DeepLinkSortType>(DeepLinkSortType::class.java)

}
