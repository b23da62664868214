/*
 * Converts Date to and from epoch seconds, shifts by the default zone's offset, and formats or
 * parses with a literal-'Z' pattern.
 */
package io.devlight.core.common.extension

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

private val PATTERN_TELEMED_DAY = "yyyy-MM-dd'T'HH:mm:ss'Z'"


val Long.date
    get() = Date(1000 * this)

/**
 * Integer division drops the milliseconds, so 1999 ms gives 1 second.
 */
val Date.unix
    get() = time.div(1000)

/**
 * Uses the default zone's offset at this instant; with +2h, 12:00 becomes 10:00.
 */
fun Date.fromLocalToUtc(): Date =
        Date(time.minus(Calendar.getInstance().timeZone.getOffset(time)))

fun Date.format(pattern: String = PATTERN_TELEMED_DAY): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(this)

@Throws(ParseException::class)
fun String.format(pattern: String = PATTERN_TELEMED_DAY): Date =
        SimpleDateFormat(pattern, Locale.getDefault()).parse(this)

fun Date.fromUtcToLocal(): Date =
        Date(time.plus(Calendar.getInstance().timeZone.getOffset(time)))
