/*
 * Formats numbers as strings that use a dot for decimals and a space for grouping, whatever the
 * default locale, and wraps integers and angles into ranges. The Long and Int formatters divide by
 * division (default 100) and pass the quotient to the matching Double formatter. The Double
 * formatter then builds a DecimalFormat from a flag-chosen or caller-given pattern.
 */
package io.devlight.core.common.extension

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.ceil

/**
 * These override the default locale's symbols, so 1234567.5 always prints as 1 234 567.5.
 */
private const val DECIMAL_SEPARATOR = '.'
private const val GROUPING_SEPARATOR = ' '
const val PATTERN_DISTANCE_M = "#,###,###"
const val PATTERN_DISTANCE_KM = "#,###,###.##"
const val PATTERN_DECIMAL_RATING = "#.#"
const val DECIMAL_PATTERN_WITHOUT_COINS = "#,###,###"
/**
 * The 0.00 tail forces two decimals, so 5.0 prints 5.00, while the IF_PRESENT pattern prints 5.
 */
const val DECIMAL_PATTERN_WITH_COINS = "#,###,##0.00"
const val DECIMAL_PATTERN_WITH_COINS_IF_PRESENT = "#,###,###.##"


fun Double?.toFormattedString(
    shouldShowDecimals: Boolean = true,
    showAlwaysDecimals: Boolean = false,
    defaultValue: String = "",
    roundingMode: RoundingMode = RoundingMode.CEILING
): String =
    if (this != null) {
        val symbols = DecimalFormatSymbols(Locale.getDefault()).apply {
            decimalSeparator = DECIMAL_SEPARATOR
            groupingSeparator = GROUPING_SEPARATOR
        }
        // A false shouldShowDecimals wins over showAlwaysDecimals; with the default flags 2.5
        // prints 2.5 and 2.0 prints 2.
        val pattern = when {
            !shouldShowDecimals -> DECIMAL_PATTERN_WITHOUT_COINS
            showAlwaysDecimals -> DECIMAL_PATTERN_WITH_COINS
            else -> DECIMAL_PATTERN_WITH_COINS_IF_PRESENT
        }

        // The default CEILING rounds toward positive infinity: 1.231 becomes 1.24 and -1.239
        // becomes -1.23.
        DecimalFormat(pattern, symbols)
            .apply { this.roundingMode = roundingMode }
            .format(this).toString()
    } else {
        defaultValue
    }

/**
 * With the default division of 100, 12345 formats as 123.45.
 */
fun Long?.toFormattedString(
    shouldShowDecimals: Boolean = true,
    showAlwaysDecimals: Boolean = false,
    defaultValue: String = "",
    roundingMode: RoundingMode = RoundingMode.CEILING,
    division: Double = 100.0
): String =
    if (this == null || division <= 0) {
        // A divisor of zero or less returns defaultValue instead of dividing.
        defaultValue
    } else (this / division).toFormattedString(
        shouldShowDecimals,
        showAlwaysDecimals,
        defaultValue,
        roundingMode
    )

fun Int?.toFormattedString(
    shouldShowDecimals: Boolean = true,
    showAlwaysDecimals: Boolean = false,
    defaultValue: String = "",
    roundingMode: RoundingMode = RoundingMode.CEILING,
    division: Double = 100.0
): String =
    if (this == null || division <= 0) {
        defaultValue
    } else (this / division).toFormattedString(
        shouldShowDecimals,
        showAlwaysDecimals,
        defaultValue,
        roundingMode
    )


/**
 * Uses DecimalFormat's default rounding, HALF_EVEN, unlike the flag-based overload, which defaults
 * to CEILING.
 */
fun Double?.toFormattedString(pattern: String): String = if (this == null) {
    getNonNullString(this)
} else {
    val symbols = DecimalFormatSymbols(Locale.getDefault()).apply {
        decimalSeparator = DECIMAL_SEPARATOR
        groupingSeparator = GROUPING_SEPARATOR
    }

    DecimalFormat(pattern, symbols).format(this).toString()
}

fun Long?.toFormattedString(pattern: String, division: Double = 100.0): String =
    if (this == null || division <= 0) {
        // A null value or a divisor of zero or less goes to getNonNullString instead of being
        // formatted.
        getNonNullString(this)
    } else (this / division).toFormattedString(pattern)

fun Int?.toFormattedString(pattern: String, division: Double = 100.0): String =
    if (this == null || division <= 0) {
        getNonNullString(this)
    } else (this / division).toFormattedString(pattern)


/**
 * 360 is inside these ranges, so normalizeDegree leaves 360 as it is, while 720 becomes 0 and -90
 * becomes 270.
 */
val CYCLE_DOUBLE = 0.0..360.0
val CYCLE_FLOAT = 0f..360f
val CYCLE_INT = 0..360

// Wraps the value around so that it falls into the given range.
fun Int.cycleIn(range: ClosedRange<Int>): Int =
    let { it - ceil((it - range.endInclusive).toDouble() / (range.endInclusive - range.start + 1)).toInt() * (range.endInclusive - range.start + 1) }

/**
 * For 0..360 the period is 361, so 365 becomes 4 and -5 becomes 356.
 */
fun Int.cycleIn(start: Int, end: Int): Int = cycleIn(IntRange(start, end))

// Brings an angle in degrees into the 0..360 range, keeping the value's type.
@Suppress("IMPLICIT_CAST_TO_ANY")
inline fun <reified T : Number> T.normalizeDegree(): T = when (this) {
    is Byte -> if (toByte() in CYCLE_INT) this else (let { it.toInt() % 360 }
        .let { if (it >= 0) it else 360 + it }.toByte())

    is Int -> if (toInt() in CYCLE_INT) this else (let { it.toInt() % 360 }
        .let { if (it >= 0) it else 360 + it }.toInt())

    is Long -> if (toLong() in CYCLE_INT) this else (let { it.toLong() % 360 }
        .let { if (it >= 0) it else 360 + it }.toLong())

    is Float -> if (this in CYCLE_FLOAT) this else (let { it.toFloat() % 360 }
        .let { if (it >= 0) it else 360 + it }.toFloat())

    is Double -> if (this in CYCLE_DOUBLE) this else (let { it.toDouble() % 360 }
        .let { if (it >= 0) it else 360 + it }.toDouble())

    else -> TODO("implement normalizeDegree for this type ${javaClass.simpleName}")
} as T
