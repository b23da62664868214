/*
 * Gson fills the categories list from the JSON categories array.
 */
package io.devlight.data.network.model.telemed.apteka

import com.google.gson.annotations.SerializedName

data class MobMedicineCategoriesResponseNetModel(
        @SerializedName("categories") val categories: List<Category>
)
