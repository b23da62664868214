/*
 * Gson reads the reply's order_id key into the orderId property.
 */
package io.devlight.data.network.model.telemed.order

import com.google.gson.annotations.SerializedName

data class AcceptOrderResponseNetModel(
    @SerializedName("order_id")
    val orderId: Int
)
