/*
 * Turns an optional date into display text: it is formatted with the given SimpleDateFormat when
 * present, or else falls back to the date-of-birth string resource.
 */
package io.devlight.appointment.doctor.create.consultation

import android.content.Context

import androidx.arch.core.util.Function

import io.devlight.appointment.doctor.R

import java.text.SimpleDateFormat
import java.util.Date

private class DateOfBirthTextFunction(
    private val context: Context,
    private val dateFormatter: SimpleDateFormat
) : Function<Date?, String> {
    override fun apply(date: Date?): String =
        date?.let(dateFormatter::format) ?: context.getString(R.string.profile_date_of_birth)
}
