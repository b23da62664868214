/*
 * Pairs a doctor id, sent as doctor_id, with a language code.
 */
package io.devlight.data.network.model.telemed.doctor

import com.google.gson.annotations.SerializedName

data class DoctorRequestNetModel(
    @SerializedName("doctor_id")
    val id: Int,

    @SerializedName("language")
    val language: Int
)
