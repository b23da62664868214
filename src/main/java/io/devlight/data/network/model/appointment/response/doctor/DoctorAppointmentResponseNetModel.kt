/*
 * Wraps a doctor-side list of appointments together with clinic ids, specialty ids and doctors,
 * all deserialized by Gson.
 */
package io.devlight.data.network.model.appointment.response.doctor

import com.google.gson.annotations.SerializedName
import io.devlight.data.network.model.appointment.response.AppointmentDoctorNetModel

/**
 * Appointments are read from either "appointments" or "consultations". Each list is nullable
 * because a JSON null replaces its empty default.
 */
data class DoctorAppointmentResponseNetModel(
    @SerializedName(value = "appointments", alternate = ["consultations"])
    val appointments: List<DoctorAppointmentNetModel>? = listOf(),
    @SerializedName("clinics")
    val clinics: List<Long>? = listOf(),
    @SerializedName("specialties")
    val specialties: List<Long>? = listOf(),
    @SerializedName("doctors")
    val doctors: List<AppointmentDoctorNetModel>? = listOf()
)
