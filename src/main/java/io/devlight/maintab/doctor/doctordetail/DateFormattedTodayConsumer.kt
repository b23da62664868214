/*
 * Formats a DateInfo's day and month into the "today" string and stores the result in the shared
 * ObjectRef. The caller reads that string after invoking this consumer.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.core.platform.extension.DateInfo
import io.devlight.maintab.R
import kotlin.jvm.internal.Ref

internal class DateFormattedTodayConsumer(
    private val dateFormatted: Ref.ObjectRef<String>,
    private val viewModel: ConsultationDoctorDetailViewModel
) : (DateInfo) -> Unit {

    override fun invoke(todayDateInfo: DateInfo) {
        dateFormatted.element = viewModel.context.getString(
            R.string.format_app_today_date,
            viewModel.dayMonthFormatter.format(todayDateInfo.first)
        )
    }

}
