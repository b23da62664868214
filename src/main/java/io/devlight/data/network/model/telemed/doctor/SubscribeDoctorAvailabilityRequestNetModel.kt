/*
 * Request body naming a doctor and language, serialized by Gson for an availability subscription.
 */
package io.devlight.data.network.model.telemed.doctor

import com.google.gson.annotations.SerializedName

data class SubscribeDoctorAvailabilityRequestNetModel(
    @SerializedName("language")
    val language: Int,
    @SerializedName("doctor_id")
    val doctorId: Int
)
