/*
 * Gson model of a patient's name parts and phone number.
 */
package io.devlight.data.network.model.appointment.response

import com.google.gson.annotations.SerializedName

/**
 * Each field falls back to an empty string when its key is missing.
 */
data class AppointmentPatientNetModel(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("surname")
    val surname: String = "",
    @SerializedName("patronymic")
    val patronymic: String = "",
    @SerializedName("phone")
    val phone: String = ""
)
