/*
 * Response wrapper whose order key holds a single OrdersNetModel, the element type
 * OrdersResponseNetModel lists.
 */
package io.devlight.data.network.model.telemed.order

import com.google.gson.annotations.SerializedName
import io.devlight.data.network.model.telemed.doctor.OrdersNetModel

data class OrderResponseNetModel(
    @SerializedName("order")
    val order: OrdersNetModel
)
