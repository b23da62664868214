/*
 * Gson model of an address as the server sends it, mapping snake_case JSON keys to properties.
 */
package io.devlight.data.network.model.address

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor that Gson can use.
 * Any key missing from the JSON therefore stays null, and callers must null-check each field, lat
 * and lon included.
 */
data class AddressNetModel(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("city_id")
    val cityId: Long? = null,
    @SerializedName("city")
    val city: String? = null,
    @SerializedName("street")
    val street: String? = null,
    @SerializedName("street_number")
    val streetNumber: String? = null,
    @SerializedName("city_found")
    val cityFound: Boolean? = null,
    @SerializedName("building_found")
    val buildingFound: Boolean? = null,
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("entrance")
    val entrance: String? = null,
    @SerializedName("floor")
    val floor: String? = null,
    @SerializedName("apartment")
    val apartment: String? = null,
    @SerializedName("lat")
    val lat: Double? = null,
    @SerializedName("lon")
    val lon: Double? = null
)
