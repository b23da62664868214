/*
 * Extension functions that place a Date on the calendar relative to a reference date, which
 * defaults to the current time passed through fromLocalToUtc, optionally shifted by year, month
 * and day offsets. Every check ends in getDateInfo, which compares the two dates on UtcCalendar
 * after clearTime and returns the signs of the differences as a DateInfo. The is* functions return
 * booleans. The on* functions run a callback on a match and return the receiver. The *Consumed
 * functions return null once matched, so a ?. chain stops there.
 */
package io.devlight.core.platform.extension

import io.devlight.core.common.extension.clearTime
import io.devlight.core.common.extension.fromLocalToUtc
import io.devlight.core.common.extension.UtcCalendar
import io.devlight.core.platform.app.CorePlatformApp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Yesterday and tomorrow shift the reference by one day, not the receiver.
 */
fun Date.isToday(): Boolean = isSameDay()

fun Date.isYesterday(): Boolean = isSameDay(dayOffset = -1)

fun Date.isTomorrow(): Boolean = isSameDay(dayOffset = 1)

/**
 * The receiver is always returned, so each check in a chain runs whatever earlier ones matched.
 */
fun Date.onToday(predicate: (date: Date) -> Unit): Date {
    if (isToday()) {
        predicate(this)
    }
    return this
}

fun Date.onYesterday(predicate: (date: Date) -> Unit): Date {
    if (isYesterday()) {
        predicate(this)
    }
    return this
}

fun Date.onTomorrow(predicate: (date: Date) -> Unit): Date {
    if (isTomorrow()) {
        predicate(this)
    }
    return this
}

/**
 * Later than tomorrow, meaning two or more days after the reference.
 */
fun Date.onPastTomorrowDays(predicate: (date: Date) -> Unit): Date {
    if (isLaterThanDay(dayOffset = 1)) {
        predicate(this)
    }
    return this
}

/**
 * Earlier than yesterday, meaning two or more days before the reference.
 */
fun Date.onPreYesterdayDays(predicate: (date: Date) -> Unit): Date {
    if (isEarlierThanDay(dayOffset = -1)) {
        predicate(this)
    }
    return this
}

/**
 * On a match the callback gets the DateInfo and null is returned, so later ?. calls in the chain
 * are skipped.
 */
fun Date.onTodayConsumed(predicate: (dateInfo: DateInfo) -> Unit): Date? {
    val dateInfo = getDateInfo()
    if (dateInfo.day == 0) {
        predicate(dateInfo)
        return null
    }
    return this
}

fun Date.onYesterdayConsumed(predicate: (dateInfo: DateInfo) -> Unit): Date? {
    val dateInfo = getDateInfo(dayOffset = -1)
    if (dateInfo.day == 0) {
        predicate(dateInfo)
        return null
    }
    return this
}

fun Date.onTomorrowConsumed(predicate: (dateInfo: DateInfo) -> Unit): Date? {
    val dateInfo = getDateInfo(dayOffset = 1)
    if (dateInfo.day == 0) {
        predicate(dateInfo)
        return null
    }
    return this
}

fun Date.onPastTomorrowDaysConsumed(predicate: (dateInfo: DateInfo) -> Unit): Date? {
    val dateInfo = getDateInfo(dayOffset = 1)
    if (dateInfo.day > 0) {
        predicate(dateInfo)
        return null
    }

    return this
}

fun Date.onPreYesterdayDaysConsumed(predicate: (dateInfo: DateInfo) -> Unit): Date? {
    val dateInfo = getDateInfo(dayOffset = -1)
    if (dateInfo.day < 0) {
        predicate(dateInfo)
        return null
    }
    return this
}

/**
 * These generic forms pass the reference date and offsets unchanged to getDateInfo.
 */
fun Date.onSameDayConsumed(
    date: Date = Date().fromLocalToUtc(),
    dayOffset: Int = 0,
    monthOffset: Int = 0,
    yearOffset: Int = 0,
    predicate: (dateInfo: DateInfo) -> Unit
): Date? {
    val dateInfo = getDateInfo(date, dayOffset, monthOffset, yearOffset)
    if (dateInfo.day == 0) {
        predicate(dateInfo)
        return null
    }
    return this
}

fun Date.onLaterThanDayConsumed(
    date: Date = Date().fromLocalToUtc(),
    dayOffset: Int = 0,
    monthOffset: Int = 0,
    yearOffset: Int = 0,
    predicate: (dateInfo: DateInfo) -> Unit
): Date? {
    val dateInfo = getDateInfo(date, dayOffset, monthOffset, yearOffset)
    if (dateInfo.day > 0) {
        predicate(dateInfo)
        return null
    }
    return this
}

fun Date.onEarlierThanDayConsumed(
    date: Date = Date().fromLocalToUtc(),
    dayOffset: Int = 0,
    monthOffset: Int = 0,
    yearOffset: Int = 0,
    predicate: (dateInfo: DateInfo) -> Unit
): Date? {
    val dateInfo = getDateInfo(date, dayOffset, monthOffset, yearOffset)
    if (dateInfo.day < 0) {
        predicate(dateInfo)
        return null
    }
    return this
}

fun Date.isSameDay(
    date: Date = Date().fromLocalToUtc(),
    dayOffset: Int = 0,
    monthOffset: Int = 0,
    yearOffset: Int = 0
): Boolean = getDateInfo(date, dayOffset, monthOffset, yearOffset).day == 0

/**
 * Test for later than day.
 * Time is fully skipped for comparison.
 */
fun Date.isLaterThanDay(
    date: Date = Date().fromLocalToUtc(),
    dayOffset: Int = 0,
    monthOffset: Int = 0,
    yearOffset: Int = 0
): Boolean = getDateInfo(date, dayOffset, monthOffset, yearOffset).day > 0

/**
 * Test for earlier than day.
 * Time is fully skipped for comparison.
 */
fun Date.isEarlierThanDay(
    date: Date = Date().fromLocalToUtc(),
    dayOffset: Int = 0,
    monthOffset: Int = 0,
    yearOffset: Int = 0
): Boolean = getDateInfo(date, dayOffset, monthOffset, yearOffset).day < 0

/**
 * The offsets move the reference date, not the receiver. A positive day in the result means the
 * receiver falls on a later calendar day.
 */
fun Date.getDateInfo(
    date: Date = Date().fromLocalToUtc(),
    dayOffset: Int = 0,
    monthOffset: Int = 0,
    yearOffset: Int = 0
): DateInfo {
    val firstCalendar = UtcCalendar.getInstance()
    firstCalendar.time = date
    firstCalendar.clearTime()
    // Years, then months, then days are added. Calendar.add clamps the day of the month, so a
    // reference on the 31st with monthOffset 1 into a 30-day month lands on the 30th before
    // dayOffset is applied.
    firstCalendar.add(Calendar.YEAR, yearOffset)
    firstCalendar.add(Calendar.MONTH, monthOffset)
    firstCalendar.add(Calendar.DATE, dayOffset)

    val secondCalendar = UtcCalendar.getInstance()
    secondCalendar.time = this
    secondCalendar.clearTime()

    // Each diff is negative, zero or positive, not a count of units.
    val yearDiff = secondCalendar[Calendar.YEAR].compareTo(firstCalendar[Calendar.YEAR])
    val monthDiff = secondCalendar[Calendar.MONTH].compareTo(firstCalendar[Calendar.MONTH])
    val dayDiff = secondCalendar[Calendar.DATE].compareTo(firstCalendar[Calendar.DATE])

    // first keeps the receiver unchanged, while second holds its copy after clearTime.
    val calendarTime = secondCalendar.time

    // A non-zero difference of a larger unit decides the smaller ones
    return DateInfo(
        first = this,
        second = calendarTime,
        day = when {
            // For a receiver on the 1st of a month and a reference on the 28th of the month
            // before, monthDiff is positive, so day is positive even though the day-of-month
            // comparison alone is negative.
            yearDiff != 0 -> yearDiff
            monthDiff != 0 -> monthDiff
            else -> dayDiff
        },
        month = when {
            yearDiff != 0 -> yearDiff
            else -> monthDiff
        },
        year = yearDiff
    )
}

/**
 * Each call fetches the formatter registered under that tag, so the output pattern and time zone
 * come from the DI setup.
 */
fun Date.getHourMinuteColonSeparated(): String {
    val dateFormatter: SimpleDateFormat =
        CorePlatformApp.coreDI.direct.instance(tag = "DATE_FORMAT_HH_MM")
    return dateFormatter.format(this)
}
