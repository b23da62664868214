/*
 * Gson response body carrying a single success boolean and nothing else.
 */
package io.devlight.data.network.model.telemed

import com.google.gson.annotations.SerializedName

data class SuccessResponseNetModel(
    @SerializedName("success")
    val success: Boolean
)
