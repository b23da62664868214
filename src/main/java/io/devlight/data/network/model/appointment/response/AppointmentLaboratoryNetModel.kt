/*
 * Gson model of a laboratory with its id, name, image and city id.
 */
package io.devlight.data.network.model.appointment.response

import com.google.gson.annotations.SerializedName

/**
 * id and cityId fall back to -1 when their keys are missing.
 */
data class AppointmentLaboratoryNetModel(
    @SerializedName("id")
    val id: Long = -1L,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("image")
    val image: String = "",
    @SerializedName("city_id")
    val cityId: Long = -1L
)
