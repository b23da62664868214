/*
 * Pairs one page of doctors with the total count under the JSON keys total and doctors.
 */
package io.devlight.data.network.model.doctor

import com.google.gson.annotations.SerializedName

data class DoctorListResultNetModel(
    @SerializedName("total") val total: Int = 0,
    @SerializedName("doctors") val doctors: List<DoctorNetModel> = emptyList(),
)
