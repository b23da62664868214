package io.devlight.core.common.extension

import java.util.Calendar
import java.util.Date

class UtcCalendar private constructor() {

    companion object {
        /**
         * Each read builds a new Calendar, so callers never share one.
         */
        val instance: Calendar
            get() = Calendar.getInstance(UTC_TIMEZONE)

        fun getInstance(date: Date) = instance.apply { time = date }
    }

}
