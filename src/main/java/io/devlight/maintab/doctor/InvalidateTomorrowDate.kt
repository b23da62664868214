/*
 * Formats the date as the localized "tomorrow" label and writes it into the shared Ref for whoever
 * holds that Ref to read.
 */
package io.devlight.maintab.doctor

import io.devlight.core.platform.extension.DateInfo
import io.devlight.maintab.R
import java.text.SimpleDateFormat
import kotlin.jvm.internal.Ref

private class InvalidateTomorrowDate(
    private val dateFormatted: Ref.ObjectRef<String>,
    private val viewModel: DoctorViewModel,
    private val dayMonthFormatter: SimpleDateFormat,
    private val dayMonthYearFormatter: SimpleDateFormat,
) : (DateInfo) -> Unit {

    override fun invoke(dateInfo: DateInfo) {
        dateFormatted.element = viewModel.context.getString(
            R.string.format_app_tomorrow_date,
            if (dateInfo.year == 0) {
                dayMonthFormatter.format(dateInfo.first)
            } else {
                dayMonthYearFormatter.format(dateInfo.first)
            },
        )
    }
}
