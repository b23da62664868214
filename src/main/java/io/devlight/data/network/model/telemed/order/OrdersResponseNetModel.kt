/*
 * Response wrapper whose orders key holds a list of OrdersNetModel; an empty JSON array yields an
 * empty list.
 */
package io.devlight.data.network.model.telemed.order

import com.google.gson.annotations.SerializedName
import io.devlight.data.network.model.telemed.doctor.OrdersNetModel

data class OrdersResponseNetModel(
    @SerializedName("orders")
    val orders: List<OrdersNetModel>
)
