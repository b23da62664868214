/*
 * Carries one entry of the address search list, with every field optional and its section given by
 * SearchListType. toString returns only the address text, or an empty string when the address is
 * null.
 */
package io.devlight.pharmacy.delivery.courier.dateaddress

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
){
    override fun toString(): String {
        return address ?: ""
    }
}
