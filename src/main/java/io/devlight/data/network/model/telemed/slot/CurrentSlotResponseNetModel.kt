/*
 * Gson reads a slot into this class. End and finish times and flags stay raw strings, price is a
 * generic Number, and only id is declared nullable.
 */
package io.devlight.data.network.model.telemed.slot

import com.google.gson.annotations.SerializedName

data class CurrentSlotResponseNetModel(
    @SerializedName("end_at") val timeEndAt: String,
    @SerializedName("finished_at") val timeFinishedAt: String,
    @SerializedName("flags") val flags: String,
    @SerializedName("id") val id: String?,
    @SerializedName("price") val price: Number,
    @SerializedName("slot_length_minutes") val slotLengthMinutes: Int,
    @SerializedName("status") val status: String
)
