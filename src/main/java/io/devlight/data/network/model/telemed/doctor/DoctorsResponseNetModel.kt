/*
 * Gson reads the JSON items array into doctors, alongside a nullable total count.
 */
package io.devlight.data.network.model.telemed.doctor

import com.google.gson.annotations.SerializedName

data class DoctorsResponseNetModel(
	@SerializedName("total")
	val total: Int?,
	@SerializedName("items")
	val doctors: List<DoctorSlotNetModel> = emptyList(),
)
