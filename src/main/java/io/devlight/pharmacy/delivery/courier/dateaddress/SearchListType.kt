/*
 * Tells which section of the address search list an entry belongs to.
 */
package io.devlight.pharmacy.delivery.courier.dateaddress

enum class SearchListType{
    HEADER,
    BEFORE,
    SAVED,
    QUERY,
}
