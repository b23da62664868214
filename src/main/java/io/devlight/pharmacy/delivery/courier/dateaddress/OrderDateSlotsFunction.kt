/*
 * Builds the delivery time slots for a picked day: four back-to-back three-hour windows from 8:00
 * to 20:00, on calendars taken from UtcCalendar for that date.
 */
package io.devlight.pharmacy.delivery.courier.dateaddress

import androidx.arch.core.util.Function

import io.devlight.core.common.extension.UtcCalendar
import io.devlight.model.order.pharmacy.OrderDateModel

import java.util.Calendar
import java.util.Date

internal class OrderDateSlotsFunction : Function<Date?, List<OrderDateModel>> {
    override fun apply(selectedDate: Date?): List<OrderDateModel> {
        // With no date picked, no slots exist, so observers get an empty list instead of null.
        selectedDate ?: return emptyList()
        return mutableListOf<OrderDateModel>().also { slots ->
            Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            val startTime = UtcCalendar.getInstance(selectedDate)
            val endTime = UtcCalendar.getInstance(selectedDate)

            // Minutes, seconds and milliseconds are zeroed so slot boundaries fall on the hour.
            startTime.set(Calendar.MINUTE, 0)
            endTime.set(Calendar.MINUTE, 0)
            startTime.set(Calendar.SECOND, 0)
            endTime.set(Calendar.SECOND, 0)
            startTime.set(Calendar.MILLISECOND, 0)
            endTime.set(Calendar.MILLISECOND, 0)

            // Holds the start hour of the next slot and moves forward by three each pass.
            var currentHour
                    = 8

            // Four consecutive three-hour slots starting at 8:00
            repeat(4) {
                startTime.set(Calendar.HOUR_OF_DAY, currentHour)
                currentHour += 3
                // The end hour becomes the next start, so the windows touch: 8–11, 11–14, 14–17
                // and 17–20.
                endTime.set(Calendar.HOUR_OF_DAY, currentHour)

                // Calendar.getTime returns a new Date each time, so each slot keeps its own bounds
                // although both calendars are reused.
                OrderDateModel(startTime.time, endTime.time).let(slots::add)
            }
        }
    }
}
