package io.devlight.core.common.extension

import java.util.Calendar
import java.util.Date

/*
 * Function forms of the properties of this package, for the callers that use them.
 */

fun CharSequence?.getNonNull(): String = nonNull

@JvmName("nonNullOf")
fun getNonNull(value: CharSequence?): String = value.nonNull

fun Any?.getNonNullString(): String = nonNullString

@JvmName("nonNullStringOf")
fun getNonNullString(value: Any?): String = value.nonNullString

@JvmName("utcDayDateOf")
fun getUtcDayDate(date: Date): Date = date.utcDayDate

fun Date.getUtcDayDate(): Date = utcDayDate

fun Date.getUtcCalendar(): Calendar = utcCalendar

fun CharSequence?.getMd5(): String = md5
