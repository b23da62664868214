/*
 * Gson fills this class from one delivery-option JSON object, with @SerializedName mapping each
 * snake_case key to a property.
 */
package io.devlight.data.network.model.delivery

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor, and keys missing from
 * the JSON keep these zero or empty values.
 */
data class DeliveryInfoNetModel(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("type_name")
    val typeName: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("logo")
    val logo: String = "",
    @SerializedName("description")
    val description: String = "",
    @SerializedName("cost")
    val cost: Long = 0,
    @SerializedName("cost_range")
    val costRange: String = "",
)
