/*
 * Response whose success flag Gson reads from the success key.
 */
package io.devlight.data.network.model.telemed.doctor

import com.google.gson.annotations.SerializedName

data class SubscribeDoctorAvailabilityResponseNetModel(
    @SerializedName("success")
    val success: Boolean
)
