/*
 * Adapter for a date picker's hour list, showing either time-slot items or order hour periods,
 * each bound by its own item provider. Order periods are wrapped in WrapperHourDateModel so that
 * rows and the selected period compare by time of day only. Each typed setNewData stores the
 * current selection in the matching provider and then replaces the list. configureItemProviders
 * makes this adapter the listener of both providers. A tapped row re-checks the visible rows and
 * then passes the choice to onDatePickerHourListAdapter, with wrapper rows turned back into
 * OrderDateModel.
 */
package io.devlight.datepicker.adapter.list

import androidx.core.view.children
import io.devlight.core.common.extension.utcCalendar
import io.devlight.core.platform.adapter.list.base.SimpleMultiTypeViewBindingAdapter
import androidx.viewbinding.ViewBinding
import io.devlight.core.platform.adapter.list.base.provider.ViewBindingBaseItemProvider
import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout
import io.devlight.datepicker.adapter.list.provider.hour.OrderHourPickerItemProvider
import io.devlight.datepicker.adapter.list.provider.hour.TimeSlotHourPickerItemProvider
import io.devlight.model.TimeSlotModel
import io.devlight.model.order.pharmacy.OrderDateModel
import java.util.Calendar
import java.util.Date

class DatePickerHourListAdapter(
    private val orderHourPickerItemProvider: OrderHourPickerItemProvider,
    private val timeSlotHourPickerItemProvider: TimeSlotHourPickerItemProvider
) : SimpleMultiTypeViewBindingAdapter<Any>(),
    TimeSlotHourPickerItemProvider.OnTimeSlotHourPickerSelectListener,
    OrderHourPickerItemProvider.OnHourPickerSelectListener {

    /**
     * Outward listener for the picked hour; while it is null, a tap only updates the checked state
     * of the rows.
     */
    var onDatePickerHourListAdapter: OnDatePickerHourSelectListener? = null
    override val itemProviders: List<ViewBindingBaseItemProvider<out Any, out ViewBinding>> =
        listOf(orderHourPickerItemProvider, timeSlotHourPickerItemProvider)

    init {
        shouldRemovePaddingOnEmptyViewShown = false
    }

    fun setNewData(data: List<TimeSlotModel>, selectedTimeSlot: TimeSlotModel?) {
        // The selection is stored in the provider before the data swap.
        setSelectedTimeSlot(selectedTimeSlot)
        setNewData(data)
    }

    fun setNewData(data: List<OrderDateModel>, selectedHourPeriod: OrderDateModel?) {
        setSelectedHourPeriod(selectedHourPeriod)
        setNewData(data)
    }

    override fun setNewData(data: List<Any>?) {
        // A null list returns early, leaving the current items in place.
        data ?: return
        val list = mutableListOf<Any>()
        // An OrderDateModel becomes a wrapper holding the same two dates, and any other item, such
        // as a TimeSlotModel, is kept as is.
        data.forEach { item ->
            if (item is OrderDateModel) list.add(
                WrapperHourDateModel(item.dateFrom, item.dateTo))
            else list.add(item)
        }
        super.setNewData(list)
    }

    /**
     * Any item that is neither type gets 0.
     */
    override fun getViewType(t: Any): Int =
            if (t is TimeSlotModel) TimeSlotHourPickerItemProvider.TIME_SLOT_HOUR
            else if (t is WrapperHourDateModel) OrderHourPickerItemProvider.ORDER_HOUR
            else 0

    override fun configureItemProviders() {
        orderHourPickerItemProvider.onHourPickerSelectListener = this
        timeSlotHourPickerItemProvider.onTimeSlotHourPickerItemProvider = this
    }

    fun setSelectedTimeSlot(timeSlot: TimeSlotModel?) {
        timeSlotHourPickerItemProvider.selectedAppointmentTimeSlot = timeSlot
    }

    fun setSelectedHourPeriod(orderDateModel: OrderDateModel?) {
        // Wrapping lets the selected period match a list row with the same hours and minutes on
        // another day; for example, 10:00–11:00 on one date equals 10:00–11:00 on the next.
        orderHourPickerItemProvider.selectedHour =
            orderDateModel?.let { WrapperHourDateModel(it.dateFrom, it.dateTo) }
    }

    override fun onTimeSlotHourPickerHourSelected(timeSlot: TimeSlotModel) {
        // Visible rows are refreshed before the outside listener hears of the choice.
        notifyItemSelected(timeSlotHourPickerItemProvider::notifyItemSelected)
        onDatePickerHourListAdapter?.onTimeSlotDatePickerHourSelected(timeSlot)
    }

    override fun onHourPickerHourSelected(hour: WrapperHourDateModel) {
        notifyItemSelected(orderHourPickerItemProvider::notifyItemSelected)
        // The wrapper keeps the original dates, so the OrderDateModel sent out still carries its
        // full day.
        onDatePickerHourListAdapter?.onDatePickerHourSelected(
                OrderDateModel(
                        hour.dateFrom,
                        hour.dateTo
                ))
    }

    // Updates the visible checkable items in place; falls back to a full refresh without a RecyclerView.
    private fun notifyItemSelected(notifyItem: (CheckableFrameLayout) -> Unit = {}) {
        // forEach yields Unit, so the elvis branch runs only when recyclerViewInstance is null.
        recyclerViewInstance?.children?.filterIsInstance<CheckableFrameLayout>()?.forEach {
            notifyItem(it)
        } ?: notifyDataSetChanged()
    }

    data class WrapperHourDateModel(val dateFrom: Date, val dateTo: Date) {
        // Two periods are equal when their UTC hours and minutes match, regardless of the day.
        override fun equals(other: Any?): Boolean {
            // Any other type goes to Any.equals, which compares identity and so returns false
            // here.
            return if (other is WrapperHourDateModel) {
                val dateFromHour = dateFrom.utcCalendar.get(Calendar.HOUR_OF_DAY)
                val dateToHour = dateTo.utcCalendar.get(Calendar.HOUR_OF_DAY)
                val dateFromMinute = dateFrom.utcCalendar.get(Calendar.MINUTE)
                val dateToMinute = dateTo.utcCalendar.get(Calendar.MINUTE)

                val otherDateFromHour = other.dateFrom.utcCalendar.get(Calendar.HOUR_OF_DAY)
                val otherDateToHour = other.dateTo.utcCalendar.get(Calendar.HOUR_OF_DAY)
                val otherDateFromMinute = other.dateFrom.utcCalendar.get(Calendar.MINUTE)
                val otherDateToMinute = other.dateTo.utcCalendar.get(Calendar.MINUTE)

                dateFromHour == otherDateFromHour
                        && dateToHour == otherDateToHour
                        && dateFromMinute == otherDateFromMinute
                        && dateToMinute == otherDateToMinute
            } else super.equals(other)
        }

        /**
         * The sum uses the same four fields as equals, so equal periods hash alike; 10:30–11:45
         * and 11:30–10:45 both give 96 but are still told apart by equals.
         */
        override fun hashCode(): Int {
            val dateFromHour = dateFrom.utcCalendar.get(Calendar.HOUR_OF_DAY)
            val dateToHour = dateTo.utcCalendar.get(Calendar.HOUR_OF_DAY)
            val dateFromMinute = dateFrom.utcCalendar.get(Calendar.MINUTE)
            val dateToMinute = dateTo.utcCalendar.get(Calendar.MINUTE)

            return dateFromHour + dateToHour + dateFromMinute + dateToMinute
        }
    }

    /**
     * Both callbacks default to no-ops, so an implementer overrides only the one its list type
     * uses.
     */
    interface OnDatePickerHourSelectListener {
        fun onDatePickerHourSelected(orderDateModel: OrderDateModel) {}

        fun onTimeSlotDatePickerHourSelected(timeSlot: TimeSlotModel) {}
    }
}
