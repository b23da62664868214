/*
 * Describes a medicament cart from JSON: its id, starting total price, item count and drug list.
 */
package io.devlight.data.network.model.medicament

import com.google.gson.annotations.SerializedName

/**
 * cartId, drugs and each drug entry may be null.
 */
data class MedicamentCartNetModel(

    @SerializedName("cart_id")
    val cartId: Long?,

    @SerializedName("total_price_from")
    val totalPriceFrom: Long,

    @SerializedName("total_quantity")
    val totalQuantity: Int,

    @SerializedName("drugs")
    val drugs: List<MedicamentNetModel?>?
)
