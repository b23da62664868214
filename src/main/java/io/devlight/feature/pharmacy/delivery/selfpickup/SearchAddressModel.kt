/*
 * Holds one address search entry, with every field optional.
 */
package io.devlight.feature.pharmacy.delivery.selfpickup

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
    val cityFound: Boolean? = null,
    val city: String? = null,
    val street: String? = null,
    val streetNumber: String? = null,
    val buildingFound: Boolean? = null
) {
    /**
     * Gives the address text, or an empty string when address is null, so string conversion shows
     * only the address.
     */
    override fun toString() =
        address ?: ""
}
