/*
 * Maps an order date slot to its dateFrom start time, leaving out the end.
 */
package io.devlight.pharmacy.delivery.courier.dateaddress

import androidx.arch.core.util.Function

import io.devlight.model.order.pharmacy.OrderDateModel

import java.util.Date

private class DateFromFunction : Function<OrderDateModel, Date> {
    override fun apply(input: OrderDateModel): Date = input.dateFrom
}
