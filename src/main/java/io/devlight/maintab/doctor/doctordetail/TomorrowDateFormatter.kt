/*
 * Builds the tomorrow label for a date, picking a day-month or day-month-year format, and writes
 * it into the shared holder the caller reads.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.core.platform.extension.DateInfo
import io.devlight.maintab.R
import kotlin.jvm.internal.Ref

internal class TomorrowDateFormatter(
    private val dateFormatted: Ref.ObjectRef<String>,
    private val viewModel: DoctorDetailViewModel
) : Function1<DateInfo, Unit> {


    override fun invoke(dateInfo: DateInfo) {
        // A year of 0 means the date is shown without a year
        val date =
            if (dateInfo.year == 0) {
                viewModel.dayMonthFormatter.format(dateInfo.first)
            } else {
                // Any nonzero year value takes this branch and includes the year.
                viewModel.dayMonthYearFormatter.format(dateInfo.first)
            }


        dateFormatted.element =
            viewModel.context.getString(R.string.format_app_tomorrow_date, date)
    }
}
