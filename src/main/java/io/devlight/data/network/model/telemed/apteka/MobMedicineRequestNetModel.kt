/*
 * Request body asking for one medicine by id, city and language.
 */
package io.devlight.data.network.model.telemed.apteka

import com.google.gson.annotations.SerializedName

/**
 * Property id is sent under the medicine_id key.
 */
data class MobMedicineRequestNetModel(
        @SerializedName("medicine_id") val id: Int,
        @SerializedName("city_id") val cityId: Int,
        @SerializedName("language_id") val languageId: Int
)
