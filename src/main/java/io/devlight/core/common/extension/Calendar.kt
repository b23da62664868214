/*
 * Mutates a Calendar in place to the first or last millisecond of its current day in the
 * calendar's own time zone, returning the same instance for chaining.
 */
package io.devlight.core.common.extension

import java.util.Calendar
import java.util.TimeZone

val UTC_TIMEZONE: TimeZone = TimeZone.getTimeZone("UTC")

fun Calendar.clearTime(): Calendar {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
    return this
}

fun Calendar.endOfTheDay(): Calendar {
    set(Calendar.HOUR_OF_DAY, 23)
    set(Calendar.MINUTE, 59)
    set(Calendar.SECOND, 59)
    set(Calendar.MILLISECOND, 999)
    return this
}
