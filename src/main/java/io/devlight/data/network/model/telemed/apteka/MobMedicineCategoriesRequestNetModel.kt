/*
 * Wraps a single language id, which Gson writes under the JSON key language_id.
 */
package io.devlight.data.network.model.telemed.apteka

import com.google.gson.annotations.SerializedName

data class MobMedicineCategoriesRequestNetModel(
        @SerializedName("language_id") val languageId: Int
)
