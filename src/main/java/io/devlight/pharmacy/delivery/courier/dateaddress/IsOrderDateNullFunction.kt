package io.devlight.pharmacy.delivery.courier.dateaddress

import androidx.arch.core.util.Function

import io.devlight.model.order.pharmacy.OrderDateModel

/**
 * Maps null [OrderDateModel] values to true [Boolean] values.
 *
 * Non-null values are mapped to false [Boolean] values.
 */
private class IsOrderDateNullFunction : Function<OrderDateModel?, Boolean> {
    override fun apply(input: OrderDateModel?): Boolean = input == null
}
