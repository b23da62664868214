/*
 * Gson maps a JSON cart reply onto this class, reading each field from the key named in its
 * SerializedName.
 */
package io.devlight.data.network.model.telemed.apteka

import com.google.gson.annotations.SerializedName

data class MobMedicineCartInfoResponseNetModel(
        @SerializedName("available_count") val availableCount: Int,
        @SerializedName("deliveries") val deliveries: List<Delivery>,
        @SerializedName("required_count") val requiredCount: Int,
        @SerializedName("total_price") val totalPrice: Double
)
