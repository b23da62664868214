/*
 * Tags the list section of a SearchAddressModel entry through its type field.
 */
package io.devlight.feature.searchaddress.adapter

enum class SearchListType {
    HEADER,
    BEFORE,
    SAVED,
    QUERY
}
