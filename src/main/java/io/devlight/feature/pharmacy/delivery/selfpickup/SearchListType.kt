/*
 * Kinds of entries shown in the address search list.
 */
package io.devlight.feature.pharmacy.delivery.selfpickup

enum class SearchListType {
    HEADER,
    BEFORE,
    SAVED,
    QUERY,
}
