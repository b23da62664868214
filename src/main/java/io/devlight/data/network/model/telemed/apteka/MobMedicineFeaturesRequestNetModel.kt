/*
 * Request body pairing an item id with a language id, serialized by Gson.
 */
package io.devlight.data.network.model.telemed.apteka

import com.google.gson.annotations.SerializedName

data class MobMedicineFeaturesRequestNetModel(
        @SerializedName("id") val id: Int,
        @SerializedName("language_id") val languageId: Int
)
