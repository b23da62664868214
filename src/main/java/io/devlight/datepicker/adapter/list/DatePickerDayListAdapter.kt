/*
 * Turns a mixed list of appointment dates and plain dates into wrapped day items and shows each
 * kind through its own item provider. Each wrapper carries the day number and short day name,
 * formatted in UTC with the device locale. The adapter is the selection listener of both
 * providers: on a tap it has the matching provider refresh the attached item views, then reports
 * the choice to the outside listener.
 */
package io.devlight.datepicker.adapter.list

import android.view.View
import androidx.core.view.forEach
import io.devlight.core.common.extension.UTC_TIMEZONE
import io.devlight.core.platform.adapter.list.base.SimpleMultiTypeViewBindingAdapter
import androidx.viewbinding.ViewBinding
import io.devlight.core.platform.adapter.list.base.provider.ViewBindingBaseItemProvider
import io.devlight.datepicker.adapter.list.provider.day.AppointmentDatePickerDayItemProvider
import io.devlight.datepicker.adapter.list.provider.day.DatePickerDayItemProvider
import io.devlight.model.appointment.AppointmentDateModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DatePickerDayListAdapter(
    private val appointmentDatePickerDayItemProvider: AppointmentDatePickerDayItemProvider,
    private val datePickerDayItemProvider: DatePickerDayItemProvider
) : SimpleMultiTypeViewBindingAdapter<Any>(),
    AppointmentDatePickerDayItemProvider.OnAppointmentDayDatePickerDaySelectListener,
    DatePickerDayItemProvider.OnDayDatePickerDaySelectListener {

    /**
     * When null, taps still refresh the views but go unreported.
     */
    var onDatePickerDayItemClickListener: OnDatePickerDayItemClickListener? = null

    override val itemProviders: List<ViewBindingBaseItemProvider<out Any, out ViewBinding>> = listOf(
        appointmentDatePickerDayItemProvider,
        datePickerDayItemProvider
    )

    fun setNewData(data: List<Any>, appointmentDateModel: AppointmentDateModel) {
        setSelectedAppointmentDate(appointmentDateModel)
        setNewData(data)
    }

    /**
     * Like the appointment overload, the selection is stored on the provider before the list is
     * replaced.
     */
    fun setNewData(data: List<Any>, selectedDayDate: Date) {
        setSelectedDate(selectedDayDate)
        setNewData(data)
    }

    override fun setNewData(data: List<Any>?) {
        if (data == null) return
        val wrappedList = mutableListOf<Any>()
        // Elements that are neither AppointmentDateModel nor Date are dropped, so the submitted
        // list can be shorter than the input.
        data.forEach {
            when (it) {
                is AppointmentDateModel -> wrappedList.add(
                    WrapperModel(it, it.date.formattedDay(), it.date.formattedDayName())
                )
                is Date -> wrappedList.add(
                    WrapperModel(it, it.formattedDay(), it.formattedDayName())
                )
            }
        }
        // The parent receives only wrappers, which is the shape getViewType relies on.
        super.setNewData(wrappedList)
    }

    init {
        isLayoutAnimationEnabled = false
    }

    /**
     * This wiring is what routes provider taps into the two selection callbacks below.
     */
    override fun configureItemProviders() {
        appointmentDatePickerDayItemProvider.onAppointmentDayDatePickerDaySelectedListener = this
        datePickerDayItemProvider.onDayDatePickerDaySelectedListener = this
    }

    override fun getViewType(t: Any): Int {
        return when {
            // Unwrapped items, or wrappers of any other type, get 0 instead of a provider's type.
            t !is WrapperModel<*> -> 0
            t.model is AppointmentDateModel -> AppointmentDatePickerDayItemProvider.APPOINTMENT_DATE
            t.model is Date -> DatePickerDayItemProvider.DATE
            else -> 0
        }
    }

    fun setSelectedDate(date: Date) {
        datePickerDayItemProvider.selectedDateModel = date
    }

    fun setSelectedAppointmentDate(appointmentDateModel: AppointmentDateModel) {
        appointmentDatePickerDayItemProvider
            .selectedAppointmentDateModel = appointmentDateModel
    }

    private fun Date.formattedDay() = dateFormatDay.format(this)
    private fun Date.formattedDayName() = dateFormatDayName.format(this)

    // Updates visible item views in place; falls back to a full refresh when not attached
    private fun notifyItemSelected(notifyItem: (View) -> Unit = {}) {
        // apply returns the non-null view, so the fallback runs only when no RecyclerView is set;
        // otherwise just the current child views reach the callback.
        recyclerViewInstance?.apply {
            forEach { view ->
                notifyItem(view)
            }
        } ?: notifyDataSetChanged()
    }

    override fun onAppointmentDatePickerDaySelected(appointmentDateModel: AppointmentDateModel) {
        notifyItemSelected { view ->
            appointmentDatePickerDayItemProvider.notifyItemSelected(view)
        }

        // The listener is told only after the item views have been refreshed.
        onDatePickerDayItemClickListener?.onAppointmentDateItemClick(appointmentDateModel)
    }

    override fun onDatePickerDaySelected(date: Date) {
        notifyItemSelected { view ->
            datePickerDayItemProvider.notifyItemSelected(view)
        }
        onDatePickerDayItemClickListener?.onDatePickerDaySelected(date)
    }

    /**
     * "dd" always gives two digits, so the 5th becomes "05"; the day is read in UTC, not the
     * device zone.
     */
    private val dateFormatDay by lazy {
        SimpleDateFormat("dd", Locale.getDefault()).apply {
            timeZone = UTC_TIMEZONE
        }
    }

    /**
     * "EEE" gives the locale's short day name, for example "Mon" in English.
     */
    private val dateFormatDayName by lazy {
        SimpleDateFormat("EEE", Locale.getDefault()).apply {
            timeZone = UTC_TIMEZONE
        }
    }

    data class WrapperModel<T>(
        val model: T,
        val formattedDay: String,
        val formattedDayName: String
    ) {
        // Identity is defined by the wrapped model only
        override fun equals(other: Any?): Boolean {
            // Wrappers of the same model are equal even when their strings differ; a non-wrapper
            // falls back to reference identity, which is false here.
            return when (other) {
                is WrapperModel<*> -> model == other.model
                else -> super.equals(other)
            }
        }

        /**
         * Uses only the model's hash, matching equals.
         */
        override fun hashCode(): Int {
            return model.hashCode()
        }
    }

    /**
     * Both methods have empty defaults, so implementers override only what they need.
     */
    interface OnDatePickerDayItemClickListener {
        fun onAppointmentDateItemClick(appointmentDateModel: AppointmentDateModel) {}
        fun onDatePickerDaySelected(date: Date) {}
    }
}
