/*
 * Gson model of a time slot, where startHour is read from either a start_time or an hour key.
 */
package io.devlight.data.network.model

import com.google.gson.annotations.SerializedName

data class TimeSlotNetModel(
    @SerializedName("id") val id: Long = -1,
    @SerializedName(value = "start_time", alternate = ["hour"]) val startHour: String = "",
    @SerializedName("finish_time") val endHour: String = "",
    @SerializedName("cabinet") val cabinet: String? = "",
    @SerializedName("room") val room: String? = ""
)
