/*
 * Carries catalog query parameters that Gson turns into JSON under the snake_case keys in the
 * annotations.
 */
package io.devlight.data.network.model.telemed.apteka

import com.google.gson.annotations.SerializedName

/**
 * No field has a default value.
 */
data class MobMedicineCatalogRequestNetModel(
        @SerializedName("language_id") val languageId: Int,
        @SerializedName("category_id") val categoryId: Int,
        @SerializedName("city_id") val cityId: Int,
        @SerializedName("limit") val limit: Int,
        @SerializedName("offset") val offset: Int
)
