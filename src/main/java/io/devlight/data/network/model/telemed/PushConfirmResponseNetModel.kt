/*
 * Gson response body holding only a single success boolean.
 */
package io.devlight.data.network.model.telemed

import com.google.gson.annotations.SerializedName

data class PushConfirmResponseNetModel(
        @SerializedName("success")
        val success: Boolean
)
