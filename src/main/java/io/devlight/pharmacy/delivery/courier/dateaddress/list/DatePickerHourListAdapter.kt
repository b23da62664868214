/*
 * Shows pickable delivery hours in a RecyclerView as either TimeSlotModel items or OrderDateModel
 * periods, which are wrapped as WrapperHourDateModel so getViewType can send them to their own
 * item provider. Callers use the typed setNewData overloads, which store the current selection in
 * the matching provider before the list is submitted. When a provider reports a tap, the adapter
 * has that provider refresh the checked state of each visible CheckableFrameLayout row, then
 * forwards the choice to onDatePickerHourListAdapter, turning wrappers back into OrderDateModel.
 */
package io.devlight.pharmacy.delivery.courier.dateaddress.list

import androidx.core.view.children
import io.devlight.core.common.extension.getUtcCalendar
import io.devlight.core.platform.adapter.list.base.SimpleMultiTypeViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.provider.ViewBindingBaseItemProvider
import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout
import androidx.viewbinding.ViewBinding
import io.devlight.model.TimeSlotModel
import io.devlight.model.order.pharmacy.OrderDateModel
import io.devlight.pharmacy.delivery.courier.dateaddress.list.provider.hour.OrderHourPickerItemProvider
import io.devlight.pharmacy.delivery.courier.dateaddress.list.provider.hour.TimeSlotHourPickerItemProvider
import java.util.Calendar
import java.util.Date

class DatePickerHourListAdapter(
    private val orderHourPickerItemProvider: OrderHourPickerItemProvider,
    private val timeSlotHourPickerItemProvider: TimeSlotHourPickerItemProvider
) :
    SimpleMultiTypeViewBindingAdapter<Any>(),
    TimeSlotHourPickerItemProvider.OnTimeSlotHourPickerSelectListener,
    OrderHourPickerItemProvider.OnHourPickerSelectListener {

    /**
     * Optional; when null, a tap still refreshes the rows but the selection is not passed on.
     */
    var onDatePickerHourListAdapter: OnDatePickerHourSelectListener? = null

    override val itemProviders: List<ViewBindingBaseItemProvider<out Any, out ViewBinding>> =
        listOf(orderHourPickerItemProvider, timeSlotHourPickerItemProvider)

    init {
        shouldRemovePaddingOnEmptyViewShown = false
    }

    fun setNewData(data: List<TimeSlotModel>, selectedTimeSlot: TimeSlotModel?) {
        // The selection is stored first so that the provider already knows it when the new rows
        // are bound.
        setSelectedTimeSlot(selectedTimeSlot)
        setNewData(data)
    }

    fun setNewData(data: List<OrderDateModel>, selectedHourPeriod: OrderDateModel?) {
        // The period is stored as a wrapper, so the provider matches it against list items with
        // the UTC-based equals below.
        setSelectedHourPeriod(selectedHourPeriod)
        setNewData(data)
    }

    override fun setNewData(data: List<Any>?) {
        // A null list returns early and leaves the current items in place; OrderDateModel items
        // become wrappers, and every other item is passed through unchanged.
        val newData = data?.map {
            if (it is OrderDateModel) {
                WrapperHourDateModel(it.dateFrom, it.dateTo)
            } else {
                it
            }
        } ?: return
        super.setNewData(newData)
    }

    override fun getViewType(t: Any): Int {
        return when (t) {
            is TimeSlotModel -> {
                TimeSlotHourPickerItemProvider.TIME_SLOT_HOUR
            }
            is WrapperHourDateModel -> {
                OrderHourPickerItemProvider.ORDER_HOUR
            }
            else -> {
                0
            }
        }
    }

    override fun configureItemProviders() {
        // The adapter registers itself with both providers, so taps in either row type reach the
        // two handlers below.
        orderHourPickerItemProvider.onHourPickerSelectListener = this
        timeSlotHourPickerItemProvider.onTimeSlotHourPickerItemProvider = this
    }

    fun setSelectedTimeSlot(timeSlot: TimeSlotModel?) {
        timeSlotHourPickerItemProvider.selectedAppointmentTimeSlot = timeSlot
    }

    fun setSelectedHourPeriod(orderDateModel: OrderDateModel?) {
        // A null period clears the stored selection.
        orderHourPickerItemProvider.selectedHour =
            orderDateModel?.let { WrapperHourDateModel(it.dateFrom, it.dateTo) }
    }

    private fun notifyItemSelected(notifyItem: (view: CheckableFrameLayout) -> Unit = {}) {
        // Each visible checkable row goes to the provider's callback; the notifyDataSetChanged
        // fallback runs only when recyclerViewInstance is null, because forEach returns Unit.
        recyclerViewInstance?.children?.filterIsInstance<CheckableFrameLayout>()?.forEach {
            notifyItem(it)
        } ?: notifyDataSetChanged()
    }

    override fun onTimeSlotHourPickerHourSelected(timeSlot: TimeSlotModel) {
        // Rows are redrawn before the outside listener hears of the new time slot.
        notifyItemSelected(timeSlotHourPickerItemProvider::notifyItemSelected)
        onDatePickerHourListAdapter?.onTimeSlotDatePickerHourSelected(timeSlot)
    }

    override fun onHourPickerHourSelected(hour: DatePickerHourListAdapter.WrapperHourDateModel) {
        notifyItemSelected(orderHourPickerItemProvider::notifyItemSelected)
        // The wrapper is turned back into an OrderDateModel with the same bounds.
        onDatePickerHourListAdapter?.onDatePickerHourSelected(
            OrderDateModel(hour.dateFrom, hour.dateTo)
        )
    }

    data class WrapperHourDateModel(val dateFrom: Date, val dateTo: Date) {
        // Two periods are equal when day of month, hour and minute of both bounds match in UTC
        override fun equals(other: Any?): Boolean {
            return if (other is WrapperHourDateModel) {
                // Only day of month, hour and minute are read, so 5 March 09:00–10:00 and 5 April
                // 09:00–10:00 compare equal.
                val calendar1DateFrom = dateFrom.getUtcCalendar().get(Calendar.DATE)
                val calendar1DateTo = dateTo.getUtcCalendar().get(Calendar.DATE)
                val calendar1DateFromHour = dateFrom.getUtcCalendar().get(Calendar.HOUR_OF_DAY)
                val calendar1DateToHour = dateTo.getUtcCalendar().get(Calendar.HOUR_OF_DAY)
                val calendar1DateFromMinute = dateFrom.getUtcCalendar().get(Calendar.MINUTE)
                val calendar1DateToMinute = dateTo.getUtcCalendar().get(Calendar.MINUTE)
                val calendar2DateFrom = other.dateFrom.getUtcCalendar().get(Calendar.DATE)
                val calendar2DateTo = other.dateTo.getUtcCalendar().get(Calendar.DATE)
                val calendar2DateFromHour =
                    other.dateFrom.getUtcCalendar().get(Calendar.HOUR_OF_DAY)
                val calendar2DateToHour = other.dateTo.getUtcCalendar().get(Calendar.HOUR_OF_DAY)
                val calendar2DateFromMinute = other.dateFrom.getUtcCalendar().get(Calendar.MINUTE)
                val calendar2DateToMinute = other.dateTo.getUtcCalendar().get(Calendar.MINUTE)
                calendar1DateFrom == calendar2DateFrom &&
                    calendar1DateTo == calendar2DateTo &&
                    calendar1DateFromHour == calendar2DateFromHour &&
                    calendar1DateToHour == calendar2DateToHour &&
                    calendar1DateFromMinute == calendar2DateFromMinute &&
                    calendar1DateToMinute == calendar2DateToMinute
            } else {
                // Any.equals compares identity, so this is false for null or for an object of
                // another type.
                super.equals(other)
            }
        }

        /**
         * Sums the UTC hours and minutes of both bounds, leaving out the day, so periods that
         * equals treats as equal share a hash; 10:30–12:00 gives 10 + 12 + 30 + 0 = 52.
         */
        override fun hashCode(): Int {
            return dateFrom.getUtcCalendar().get(Calendar.HOUR_OF_DAY) +
                dateTo.getUtcCalendar().get(Calendar.HOUR_OF_DAY) +
                dateFrom.getUtcCalendar().get(Calendar.MINUTE) +
                dateTo.getUtcCalendar().get(Calendar.MINUTE)
        }
    }

    /**
     * Both callbacks have empty default bodies, so an implementer can override only the one it
     * needs.
     */
    interface OnDatePickerHourSelectListener {
        fun onDatePickerHourSelected(orderDateModel: OrderDateModel) {}

        fun onTimeSlotDatePickerHourSelected(timeSlot: TimeSlotModel) {}
    }
}
