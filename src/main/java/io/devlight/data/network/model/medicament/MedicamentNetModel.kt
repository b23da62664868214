/*
 * Gson maps each entry of the "drugs" array in a medicament list response into this class,
 * carrying identity, catalogue text, delivery and prescription flags, pharmacy availability count,
 * a price pair and a quantity.
 */
package io.devlight.data.network.model.medicament

import com.google.gson.annotations.SerializedName

/**
 * No property has a default, and image is the only nullable one, so a drug without an image is
 * read as null.
 */
data class MedicamentNetModel(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("category_id") val categoryId: Long,
    @SerializedName("sku") val sku: String,
    @SerializedName("reg_info") val regInfo: String,
    @SerializedName("image") val image: String?,
    @SerializedName("manufacturer") val manufacturer: String,
    @SerializedName("description") val description: String,
    @SerializedName("is_delivery_today") val isDeliveryToday: Boolean,
    @SerializedName("is_receipt_only") val isReceiptOnly: Boolean,
    @SerializedName("is_child_applicable") val isChildApplicable: Boolean,
    @SerializedName("available_pharmacies") val availablePharmacies: Int,
    @SerializedName("price") val price: Long,
    @SerializedName("max_price") val maxPrice: Long,
    @SerializedName("quantity") val quantity: Int,
)
