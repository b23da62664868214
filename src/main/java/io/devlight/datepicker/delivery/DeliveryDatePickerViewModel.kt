/*
 * Keeps the delivery date picker's choice as one OrderDateModel (a start and end instant) saved in
 * instance state, and derives the screen's outputs from it. The selected day is always that
 * model's dateFrom, which drives the month label, the list of hour slots and the flag that says a
 * slot is chosen. setSelectedUtcDayDate moves the choice to another day without touching its
 * hours. The flag reads the slot list's current value, so hourDateListLiveData must be observed
 * before the flag can become true.
 */
package io.devlight.datepicker.delivery

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import io.devlight.core.common.extension.UtcCalendar
import io.devlight.core.common.extension.clearTime
import io.devlight.core.common.extension.fromLocalToUtc
import io.devlight.core.common.extension.getUtcDayDate
import io.devlight.core.kodein.Tag
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.extension.isToday
import io.devlight.core.platform.extension.mediatorLiveData
import io.devlight.core.platform.resource.request.DeliveryDatePickerLaunchRequest
import io.devlight.datepicker.base.BaseDatePickerViewModel
import io.devlight.model.order.pharmacy.OrderDateModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * The injected formatter renders the selected day for selectedDayDateFormattedLiveData; the
 * context and connectivity source are passed straight to the base class.
 */
class DeliveryDatePickerViewModel(
    context: Context,
    @Tag(tag = "DATE_FORMAT_LLLL_YYYY") private val selectedDayDateFormatter: SimpleDateFormat,
    connectivityInfoLiveData: ConnectivityInfoLiveData
) : BaseDatePickerViewModel<DeliveryDatePickerLaunchRequest>(context, connectivityInfoLiveData) {
    //region INTERNAL STATES
    val selectedOrderDateLiveData: MutableLiveData<OrderDateModel> by instanceStateLiveData(
        OrderDateModel(
            dateFrom = getUtcDayDate(Date().fromLocalToUtc()),
            dateTo = getUtcDayDate(Date().fromLocalToUtc())
        ),
        "EXTRA_KEY_DELIVERY_ORDER_DATE_SELECTED_DATE"
    )
    //endregion
    //region INTERNAL STATES
    private val innerDateListLiveData: MutableLiveData<ArrayList<Long>> by instanceStateLiveData(
        ArrayList<Long>()
    )

    /**
     * The day shown as selected is the start of the chosen range, so picking a slot also moves
     * this day to the slot's start instant.
     */
    private val innerSelectedUtcDayDateLiveData: LiveData<Date> =
        selectedOrderDateLiveData.map { it.dateFrom }

    /**
     * One calendar is reused for every element, and each stored time is reset to the start of its
     * UTC day, so 15:30 UTC becomes 00:00 UTC of the same date. A null list gives an empty list.
     */
    private val innerDayDateListLiveData: LiveData<List<Long>> =
        innerDateListLiveData.map { currentDateList ->
            val currentDateCalendar = UtcCalendar.getInstance().clearTime()
            currentDateList
                ?.map { dateInMillis ->
                    currentDateCalendar.timeInMillis = dateInMillis
                    currentDateCalendar.clearTime()
                    currentDateCalendar.timeInMillis
                }
                ?: emptyList()
        }
    //endregion
    //region OUTPUTS
    // Always emits the current UTC day, whatever date is selected
    val selectedUtcDayDateLiveData: LiveData<Date> =
        innerSelectedUtcDayDateLiveData.map {
            val utcNowCalendar = UtcCalendar.getInstance()
            utcNowCalendar.clearTime()
            utcNowCalendar.time
        }

    // Ten consecutive UTC days starting from today
    val dayDateListLiveData: LiveData<List<Date>> =
        innerDayDateListLiveData.map {
            // Calendar.add carries across month and year ends, so starting on the 28th of a 30-day
            // month runs through the 7th of the next month.
            val currentUtcDayDate = UtcCalendar.getInstance().clearTime()
            val dayDateList = mutableListOf<Date>()
            repeat(10) {
                dayDateList += currentUtcDayDate.time
                currentUtcDayDate.add(Calendar.DATE, 1)
            }
            dayDateList
        }

    /**
     * Because Date equality compares instants, the label is reformatted only when dateFrom moves
     * to a different instant, not when an equal date is stored again.
     */
    val selectedDayDateFormattedLiveData: LiveData<String> =
        innerSelectedUtcDayDateLiveData
            .distinctUntilChanged()
            .map { selectedDayDateFormatter.format(it) }

    // Four three-hour slots from 9:00 to 21:00; for today only the slots ending after the current hour
    val hourDateListLiveData: LiveData<List<OrderDateModel>> =
        innerSelectedUtcDayDateLiveData.map { date ->
            val dateList = mutableListOf<OrderDateModel>()
            // The current hour is read in the device's default time zone, while the slot bounds
            // below are UTC calendars.
            val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            val calendarFrom = UtcCalendar.getInstance(date)
            val calendarTo = UtcCalendar.getInstance(date)
            var hour = 9

            // Only the minutes are cleared, so seconds and milliseconds carry over from the
            // incoming date.
            calendarFrom.set(Calendar.MINUTE, 0)
            calendarTo.set(Calendar.MINUTE, 0)
            repeat(4) {
                calendarFrom.set(Calendar.HOUR_OF_DAY, hour)
                hour += 3
                // The end hour becomes the next slot's start, giving 9–12, 12–15, 15–18 and 18–21.
                calendarTo.set(Calendar.HOUR_OF_DAY, hour)
                if (date.isToday()) {
                    // At 14:00 the 9–12 slot is dropped, while 12–15 stays because its end is
                    // still ahead.
                    if (calendarTo.get(Calendar.HOUR_OF_DAY) > currentHour) {
                        dateList += OrderDateModel(calendarFrom.time, calendarTo.time)
                    }
                } else {
                    dateList += OrderDateModel(calendarFrom.time, calendarTo.time)
                }
            }
            dateList
        }

    val hasDateAndHourSelectedLiveData: LiveData<Boolean> =
        mediatorLiveData<Boolean> {
            // The value is set only when it changes, so observers see no repeated emissions.
            fun invalidate() {
                val hasSelectedHour = hasSelectedHourDateLiveData()
                if (value != hasSelectedHour) {
                    value = hasSelectedHour
                }
            }
            addSource(selectedUtcDayDateLiveData) {
                invalidate()
            }
            addSource(selectedOrderDateLiveData) {
                invalidate()
            }
            // Computes the starting value once, before either source has emitted.
            invalidate()
        }
    //endregion
    //region INTERNAL QUERY
    fun getSelectedUtcDayDate(): Date = getUtcDayDate(
        innerSelectedUtcDayDateLiveData.value ?: Date().fromLocalToUtc()
    )

    private fun hasSelectedHourDateLiveData(): Boolean {
        val selectedOrderDate = selectedOrderDateLiveData.value ?: return false
        val dateFromCalendar = UtcCalendar.getInstance(selectedOrderDate.dateFrom)
        val dateToCalendar = UtcCalendar.getInstance(selectedOrderDate.dateTo)

        // True only when the selection equals one of the offered slots and neither bound falls at
        // hour 0.
        return hourDateListLiveData.value?.contains(selectedOrderDate) == true &&
                dateFromCalendar[Calendar.HOUR_OF_DAY] != 0 &&
                dateToCalendar[Calendar.HOUR_OF_DAY] != 0
    }
    //endregion
    //region COMMANDS
    fun setSelectedUtcDayDate(selectedUtcDayDate: Date) {
        // Does nothing while no selection exists.
        val selectedOrderDate = selectedOrderDateLiveData.value ?: return
        val calendarFrom = UtcCalendar.getInstance(selectedOrderDate.dateFrom)
        val calendarTo = UtcCalendar.getInstance(selectedOrderDate.dateTo)
        val calendarDate = UtcCalendar.getInstance(selectedUtcDayDate)

        // Only year, month and day are replaced, so a 12:00–15:00 selection moved to another day
        // stays 12:00–15:00.
        calendarFrom[Calendar.YEAR] = calendarDate[Calendar.YEAR]
        calendarFrom[Calendar.MONTH] = calendarDate[Calendar.MONTH]
        calendarFrom[Calendar.DAY_OF_MONTH] = calendarDate[Calendar.DAY_OF_MONTH]
        calendarTo[Calendar.YEAR] = calendarDate[Calendar.YEAR]
        calendarTo[Calendar.MONTH] = calendarDate[Calendar.MONTH]
        calendarTo[Calendar.DAY_OF_MONTH] = calendarDate[Calendar.DAY_OF_MONTH]

        // Assigning value must happen on the main thread and updates every output derived from the
        // selection.
        selectedOrderDateLiveData.value = OrderDateModel(
            dateFrom = calendarFrom.time,
            dateTo = calendarTo.time
        )
    }
    //endregion
}
