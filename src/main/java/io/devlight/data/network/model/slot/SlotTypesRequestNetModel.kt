/*
 * Request body with the same flags and specialities as a slot type, but without a price.
 */
package io.devlight.data.network.model.slot

import com.google.gson.annotations.SerializedName

data class SlotTypesRequestNetModel(
    @SerializedName("flags")
    val flags: FlagsNetModel,
    @SerializedName("specialities")
    val specialities: List<Int>
)
