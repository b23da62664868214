/*
 * Maps the sort order values ascending and descending to constants keyed by those exact strings,
 * with a StringKeyEnumNullableFinder companion.
 */
package io.devlight.firebase.dynamiclinks

import io.devlight.core.common.enumfinder.StringKeyEnumNullableFinder
import io.devlight.core.common.key.Keyable

enum class FirebaseDeepLinkSortOrder(
    override val key: String
) : Keyable<String> {

    ASCENDING("ascending"),
    DESCENDING("descending");

    companion object : StringKeyEnumNullableFinder<FirebaseDeepLinkSortOrder>(
        FirebaseDeepLinkSortOrder::class.java
    )

}
