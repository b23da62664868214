/*
 * Sort direction read from deep links, matched by a short key or a longer alternate.
 */
package io.devlight.model.deeplink

enum class DeepLinkSortOrder(val key: String, val alternates: Array<String>) {
    ASCENDING("asc", arrayOf("ascending")),
    DESCENDING("desc", arrayOf("descending"));

    companion object {

        /**
         * Matches the key or any alternate case-insensitively, e.g. "DESCENDING" gives DESCENDING;
         * unmatched input returns order, which is null by default.
         */
        operator fun get(key: String, order: DeepLinkSortOrder? = null) = values().find { it.key.equals(key, true) || it.alternates.any { altKey -> altKey.equals(key, true) } } ?: order
    }

}
