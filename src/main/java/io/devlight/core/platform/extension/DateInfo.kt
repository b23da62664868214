package io.devlight.core.platform.extension

import java.util.Date

/**
 * Destructuring order is first, second, day, month, year. day, month and year each hold only -1, 0
 * or 1.
 */
class DateInfo(
    val first: Date,
    val second: Date,

    /**
     * Sign of the difference in days, taking years and months into account.
     */
    val day: Int,
    /**
     * Sign of the difference in months, taking years into account.
     */
    val month: Int,
    /**
     * Sign of the difference in years.
     */
    val year: Int
) {

    operator fun component1(): Date = first

    operator fun component2(): Date = second

    operator fun component3(): Int = day

    operator fun component4(): Int = month

    operator fun component5(): Int = year

    override fun equals(other: Any?): Boolean {
        if (other is DateInfo) {
            return first.time == other.first.time
                    && second.time == other.second.time
                    && day == other.day
                    && month == other.month
                    && year == other.year
        }
        // Anything that is not a DateInfo falls through to reference equality, which is false
        // here.
        return super.equals(other)
    }

    /**
     * Built from the same fields as equals, so equal instances always share a hash.
     */
    override fun hashCode(): Int {
        return first.time.hashCode() +
                second.time.hashCode() +
                day +
                month +
                year
    }

}
