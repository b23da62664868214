/*
 * Formats the date as the localized "today" label and stores it in a shared Ref, so the code
 * holding the same Ref reads the result after invoking this callback.
 */
package io.devlight.maintab.doctor

import io.devlight.core.platform.extension.DateInfo
import io.devlight.maintab.R
import java.text.SimpleDateFormat
import kotlin.jvm.internal.Ref

private class InvalidateTodayDate(
    private val dateFormatted: Ref.ObjectRef<String>,
    private val viewModel: DoctorViewModel,
    private val dayMonthFormatter: SimpleDateFormat,
) : (DateInfo) -> Unit {

    override fun invoke(dateInfo: DateInfo) {
        dateFormatted.element = viewModel.context.getString(
            R.string.format_app_today_date,
            dayMonthFormatter.format(dateInfo.first),
        )
    }
}
