/*
 * Gson writes these two fields under the is_child_doctor and language JSON keys.
 */
package io.devlight.data.network.model.telemed.filters

import com.google.gson.annotations.SerializedName

data class GetFiltersRequestNetModel(
    @SerializedName("is_child_doctor")
    val isChildDoctor: Boolean,
    @SerializedName("language")
    val language: Int
)
