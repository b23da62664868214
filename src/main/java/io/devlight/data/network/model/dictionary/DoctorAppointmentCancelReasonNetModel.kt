/*
 * Pairs an appointment cancel reason id with its name from JSON.
 */
package io.devlight.data.network.model.dictionary

import com.google.gson.annotations.SerializedName

data class DoctorAppointmentCancelReasonNetModel(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String
)
