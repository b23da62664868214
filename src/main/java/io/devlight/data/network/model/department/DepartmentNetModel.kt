/*
 * Holds one department read from JSON by Gson, each property bound to its snake_case key through
 * SerializedName.
 */
package io.devlight.data.network.model.department

import com.google.gson.annotations.SerializedName

data class DepartmentNetModel(
    @SerializedName("delivery_id")
    val deliveryId: Long,
    @SerializedName("office_id")
    val officeId: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("schedule")
    val schedule: String,
    @SerializedName("address")
    val address: String,
    @SerializedName("lat")
    val lat: Double,
    @SerializedName("lon")
    val lon: Double,
    @SerializedName("distance")
    val distance: Int?
)
