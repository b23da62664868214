/*
 * Converts between Date, Calendar, String and epoch milliseconds; the day and calendar properties
 * go through UtcCalendar.getInstance(), and the parsers build a fresh SimpleDateFormat per call
 * with an offset pattern by default.
 */
package io.devlight.core.common.extension

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

val Date.utcDayDate: Date
    get() = UtcCalendar.getInstance()
        .apply {
            time = this@utcDayDate
            clearTime()
        }
        .time

val Date.utcCalendar: Calendar
    get() = UtcCalendar.getInstance().apply { time = this@utcCalendar }

/**
 * SimpleDateFormat.parse throws ParseException on unparseable text rather than returning null.
 */
fun String.toDate(
    pattern: String = "yyyy-MM-dd'T'HH:mm:ssXXX",
    locale: Locale = Locale.getDefault(),
): Date? = SimpleDateFormat(pattern, locale).parse(this)

fun Date.toStringFormat(pattern: String, locale: Locale = Locale.getDefault()): String =
    SimpleDateFormat(pattern, locale).format(this)

fun String.toDateTime(pattern: String = "yyyy-MM-dd'T'HH:mm:ssXXX", locale: Locale = Locale.getDefault()): Long? =
    SimpleDateFormat(pattern, locale).parse(this)?.time
