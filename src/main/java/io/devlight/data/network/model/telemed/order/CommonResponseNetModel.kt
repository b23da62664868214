/*
 * Gson reads a single success flag from the JSON reply.
 */
package io.devlight.data.network.model.telemed.order

import com.google.gson.annotations.SerializedName

data class CommonResponseNetModel(
    @SerializedName("success")
    val success: Boolean
)
