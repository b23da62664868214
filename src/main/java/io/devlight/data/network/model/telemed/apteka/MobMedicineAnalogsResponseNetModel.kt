/*
 * Gson response listing analog medicines, each with its prices as strings and as cent amounts,
 * plus availability.
 */
package io.devlight.data.network.model.telemed.apteka

import com.google.gson.annotations.SerializedName

data class MobMedicineAnalogsResponseNetModel(
        @SerializedName("medicines") val medicines: List<Medicine>
) {
    /**
     * maxPrice and minPrice keep the strings as sent, while the cents fields are Longs.
     * isAvailable is nullable, so an absent key stays null.
     */
    data class Medicine(
            @SerializedName("id") val id: Int,
            @SerializedName("image_url") val imageUrl: String,
            @SerializedName("max_price") val maxPrice: String,
            @SerializedName("min_price") val minPrice: String,
            @SerializedName("max_price_cents") val maxPriceCents: Long,
            @SerializedName("min_price_cents") val minPriceCents: Long,
            @SerializedName("name") val name: String,
            @SerializedName("is_available") val isAvailable: Boolean?,
            @SerializedName("available_affiliates") val availableAffiliates: Int
    )
}
