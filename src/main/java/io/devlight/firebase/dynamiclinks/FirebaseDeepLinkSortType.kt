/*
 * Maps sort type values to constants keyed by their exact strings, with a
 * StringKeyEnumNullableFinder companion over this class. A key can differ from its constant name,
 * as feedbacks does for FEEDBACK_COUNT.
 */
package io.devlight.firebase.dynamiclinks

import io.devlight.core.common.enumfinder.StringKeyEnumNullableFinder
import io.devlight.core.common.key.Keyable

enum class FirebaseDeepLinkSortType(
    override val key: String
) : Keyable<String> {

    WORKING_YEARS("working_years"),
    RATING("rating"),
    FEEDBACK_COUNT("feedbacks"),
    SCORE("score"),
    DISTANCE("distance"),
    PRICE("price"),
    POPULARITY("popularity"),
    DISCOUNT("discount");

    companion object : StringKeyEnumNullableFinder<FirebaseDeepLinkSortType>(
        FirebaseDeepLinkSortType::class.java
    )

}
