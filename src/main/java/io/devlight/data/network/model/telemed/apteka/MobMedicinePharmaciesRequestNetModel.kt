/*
 * Gson sends id under medicine_id and cityid under city_id, along with language_id.
 */
package io.devlight.data.network.model.telemed.apteka

import com.google.gson.annotations.SerializedName

data class MobMedicinePharmaciesRequestNetModel(
        @SerializedName("medicine_id") val id: Int,
        @SerializedName("city_id") val cityid: Int,
        @SerializedName("language_id") val languageId: Int
)
