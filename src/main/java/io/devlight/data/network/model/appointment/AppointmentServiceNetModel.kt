/*
 * Gson model of a service in an appointment, with its id, name and optional price.
 */
package io.devlight.data.network.model.appointment

import com.google.gson.annotations.SerializedName

/**
 * A missing key leaves isPriceFrom false, price null and the strings empty.
 */
data class AppointmentServiceNetModel(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("price")
    val price: Long? = null,
    @SerializedName("is_price_from")
    val isPriceFrom: Boolean = false
)
