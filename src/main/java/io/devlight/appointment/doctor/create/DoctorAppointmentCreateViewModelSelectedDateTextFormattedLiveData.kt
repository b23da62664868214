package io.devlight.appointment.doctor.create

import androidx.lifecycle.MediatorLiveData
import io.devlight.appointment.doctor.R
import io.devlight.core.common.extension.format
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.platform.extension.onTodayConsumed
import io.devlight.core.platform.extension.onTomorrowConsumed
import java.util.Date

/**
 * An implementation of the [MediatorLiveData] class for the formatted selected date text.
 *
 * @param viewModel The current appointment viewmodel.
 */
internal class DoctorAppointmentCreateViewModelSelectedDateTextFormattedLiveData(
    private val viewModel: DoctorAppointmentCreateViewModel
) : MediatorLiveData<String>() {
    init {
        addSource(viewModel.utcDateLiveData) {
            invalidate()
        }
        addSource(viewModel.timeSlotLiveData) {
            invalidate()
        }
    }

    /**
     * Composes the text for today, tomorrow or any other day with the slot's start hour,
     * falling back to the current time when no start hour is selected.
     */
    fun invalidate() {
        val date = viewModel.utcDateLiveData.value
        var timeStr = viewModel.timeSlotLiveData.value?.run {
            startHour?.takeIf {
                it.isNotEmpty()
            }
        }
        var dateStr: String? = null
        // Without a date, the prompt text is shown whatever time slot is selected.
        if (date == null) {
            dateStr = viewModel.context.getString(R.string.app_select)
        } else {
            // An empty start hour counts as none, so the current time is used, e.g. "09:05".
            if (timeStr == null) {
                timeStr = Date().format("HH:mm")
            }
            // Each later step of this null-safe chain runs only if the previous call returned
            // non-null.
            date.onTodayConsumed {
                dateStr = viewModel.context.getString(R.string.format_app_today_date, timeStr.getNonNull())
            }?.onTomorrowConsumed {
                dateStr = viewModel.context.getString(R.string.format_app_tomorrow_date, timeStr.getNonNull())
            }?.run {
                dateStr = viewModel.dayMonthFormatter.format(date) + ", $timeStr"
            }
        }

        // Skipping an unchanged text keeps observers from being notified again.
        if (value == dateStr) {
            return
        }

        value = dateStr
    }
}
