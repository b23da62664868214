/*
 * Hands out Calendar objects in UTC_TIMEZONE; each read of instance creates a new one.
 */
package io.devlight.core.common.extension

import java.util.Calendar
import java.util.Date

class UtcCalendar private constructor() {

    companion object {
        val instance: Calendar
            @JvmName("newInstance") get() = Calendar.getInstance(UTC_TIMEZONE)

        fun getInstance(): Calendar = instance

        fun getInstance(date: Date) = instance.apply { time = date }
    }

}
