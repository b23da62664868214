/*
 * Gson model of a doctor in an appointment: an id, the parts of the name and the ids of the
 * specialties.
 */
package io.devlight.data.network.model.appointment.response

import com.google.gson.annotations.SerializedName

/**
 * Missing keys give an id of -1, empty strings and an empty specialties list.
 */
data class AppointmentDoctorNetModel(
    @SerializedName("id")
    val id: Long = -1L,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("surname")
    val surname: String = "",
    @SerializedName("patronymic")
    val patronymic: String = "",
    @SerializedName("specialties")
    val specialties: List<Long> = emptyList()
)
