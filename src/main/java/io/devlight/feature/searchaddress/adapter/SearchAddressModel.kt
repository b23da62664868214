/*
 * Holds one address search entry; every field is nullable and defaults to null, so callers may set
 * any subset.
 */
package io.devlight.feature.searchaddress.adapter

data class SearchAddressModel(
    val id: Long? = null,
    val cityId: Long? = null,
    val address: String? = null,
    val entrance: String? = null,
    val floor: String? = null,
    val apartment: String? = null,
    val lat: Double? = null,
    val lon: Double? = null,
    val type: SearchListType? = null,
    val cityFound: Boolean? = null
)
