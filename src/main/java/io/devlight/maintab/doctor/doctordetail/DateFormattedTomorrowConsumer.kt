/*
 * Builds the "tomorrow" label for a DateInfo and writes it into the shared ObjectRef, which the
 * caller reads after invoking this consumer.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.core.platform.extension.DateInfo
import io.devlight.maintab.R
import kotlin.jvm.internal.Ref

internal class DateFormattedTomorrowConsumer(
    private val dateFormatted: Ref.ObjectRef<String>,
    private val viewModel: ConsultationDoctorDetailViewModel
) : (DateInfo) -> Unit {

    override fun invoke(tomorrowDateInfo: DateInfo) {
        dateFormatted.element = viewModel.context.getString(
            R.string.format_app_tomorrow_date,
            if (tomorrowDateInfo.year != 0) {
                viewModel.dayMonthYearFormatter.format(tomorrowDateInfo.first)
            } else {
                viewModel.dayMonthFormatter.format(tomorrowDateInfo.first)
            }
        )
    }

}
