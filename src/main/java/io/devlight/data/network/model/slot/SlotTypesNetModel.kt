/*
 * Gson model of a slot type, combining the shared flags, a Double price and integer specialities.
 */
package io.devlight.data.network.model.slot

import com.google.gson.annotations.SerializedName

data class SlotTypesNetModel(
    @SerializedName("flags")
    val flags: FlagsNetModel,
    @SerializedName("price")
    val price: Double,
    @SerializedName("specialities")
    val specialities: List<Int>
)
