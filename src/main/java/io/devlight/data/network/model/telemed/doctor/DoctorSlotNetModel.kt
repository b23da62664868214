/*
 * Gson maps a JSON object holding one doctor, that doctor's slot list, slot type list and an
 * integer status onto this immutable data class.
 */
package io.devlight.data.network.model.telemed.doctor

import com.google.gson.annotations.SerializedName
import io.devlight.data.network.model.slot.SlotNetModel
import io.devlight.data.network.model.slot.SlotTypesNetModel

data class DoctorSlotNetModel(
	@SerializedName("doctor")
	val doctor: DoctorNetModel,
	@SerializedName("slots")
	val slots: List<SlotNetModel>,
	@SerializedName("types")
	val types: List<SlotTypesNetModel>,
	@SerializedName("status")
	val status: Int,
)
