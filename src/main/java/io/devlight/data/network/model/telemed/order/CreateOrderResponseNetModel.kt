/*
 * Gson response body that wraps the single order returned after an order is created.
 */
package io.devlight.data.network.model.telemed.order

import com.google.gson.annotations.SerializedName
import io.devlight.data.network.model.telemed.doctor.OrdersNetModel

data class CreateOrderResponseNetModel(
    @SerializedName("order")
    val order: OrdersNetModel
)
