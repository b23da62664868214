/*
 * Gson model of one medicine with its category, instruction, price strings and availability flag.
 */
package io.devlight.data.network.model.telemed.apteka

import com.google.gson.annotations.SerializedName

/**
 * category uses the nested Category below, which is only an id and a name, not the apteka Category
 * with its parent and weight.
 */
data class MobMedicineResponseNetModel(
        @SerializedName("category") val category: Category,
        @SerializedName("id") val id: Int,
        @SerializedName("image_url") val imageUrl: String,
        @SerializedName("instruction") val instruction: String,
        @SerializedName("max_price") val maxPrice: String,
        @SerializedName("min_price") val minPrice: String,
        @SerializedName("name") val name: String,
        @SerializedName("is_available") val isAvailable: Boolean
) {
    data class Category(
            @SerializedName("id") val id: Int,
            @SerializedName("name") val name: String
    )
}
