/*
 * Gson model of one time slot: booked, enabled and error booleans plus an optional duration in
 * seconds and start time.
 */
package io.devlight.data.network.model.slot

import com.google.gson.annotations.SerializedName

data class SlotNetModel(
    @SerializedName("booked")
    val booked: Boolean,

    @SerializedName("duration_seconds")
    val durationSeconds: Int?,

    @SerializedName("enabled")
    val enabled: Boolean,

    @SerializedName("error")
    val error: Boolean,

    @SerializedName("start_at")
    val startAt: String?
)
