/*
 * Gson reads a slot record with the same fields and JSON keys as CurrentSlotResponseNetModel.
 * Times and flags stay strings, price stays a Number, and only id is nullable.
 */
package io.devlight.data.network.model.telemed.slot

import com.google.gson.annotations.SerializedName

data class ForceCloseSlotResponseNetModel(
    @SerializedName("end_at") val timeEndAt: String,
    @SerializedName("finished_at") val timeFinishedAt: String,
    @SerializedName("flags") val flags: String,
    @SerializedName("id") val id: String?,
    @SerializedName("price") val price: Number,
    @SerializedName("slot_length_minutes") val slotLengthMinutes: Int,
    @SerializedName("status") val status: String
)
