/*
 * Request body naming a cart, a city and a pharmacy by their int ids.
 */
package io.devlight.data.network.model.telemed.apteka

import com.google.gson.annotations.SerializedName

data class MobMedicineCartInfoRequestNetModel(
        @SerializedName("cart_id") val cartId: Int,
        @SerializedName("city_id") val cityId: Int,
        @SerializedName("pharmacy_id") val pharmacyId: Int
)
