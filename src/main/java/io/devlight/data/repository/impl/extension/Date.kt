/*
 * Turns epoch seconds, epoch milliseconds or a Date into text. The first two wrap their value in a
 * Date and pass it to toFormattedDate, which builds a new SimpleDateFormat on every call.
 */
package io.devlight.data.repository.impl.extension

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

const val PATTERN_TELEMED_DAY = "yyyy-MM-dd'T'HH:mm:ss'Z'"

fun Int.timestampToFormattedDate(pattern: String = PATTERN_TELEMED_DAY, locale: Locale = Locale.getDefault()): String {
    // Int times Long is computed as Long, so large second counts don't overflow Int before the
    // conversion to milliseconds.
    return Date(this * 1000L)
            .toFormattedDate(pattern, locale)
}

fun Long.millisToFormattedDate(pattern: String = PATTERN_TELEMED_DAY, locale: Locale = Locale.getDefault()): String {
    return Date(this)
            .toFormattedDate(pattern, locale)
}

fun Date.toFormattedDate(pattern: String = PATTERN_TELEMED_DAY, locale: Locale = Locale.getDefault()): String {
    return SimpleDateFormat(pattern, locale).format(this)
}
