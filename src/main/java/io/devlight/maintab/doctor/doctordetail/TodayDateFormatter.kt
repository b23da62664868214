/*
 * Formats the date with the view model's day-month formatter and wraps it in the today label
 * string.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.core.platform.extension.DateInfo
import io.devlight.maintab.R
import kotlin.jvm.internal.Ref

internal class TodayDateFormatter(
    private val dateFormatted: Ref.ObjectRef<String>,
    private val viewModel: DoctorDetailViewModel
) : Function1<DateInfo, Unit> {


    override fun invoke(dateInfo: DateInfo) {
        val format = viewModel.dayMonthFormatter.format(dateInfo.first)

        // Invoke returns Unit, so this holder is the only output.
        dateFormatted.element =
            viewModel.context.getString(R.string.format_app_today_date, format)
    }

}
