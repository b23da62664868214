/*
 * Gson response body whose only field reports whether declining an order succeeded.
 */
package io.devlight.data.network.model.telemed.order

import com.google.gson.annotations.SerializedName

data class DeclineOrderResponseNetModel(
    @SerializedName("success")
    val success: Boolean
)
