/*
 * Turns Date wrappers into day cells using the same layout and flow as the appointment day
 * provider. convert sets the texts, tags the day view with the Date, checks it when it equals
 * selectedDateModel and makes this provider the click handler. onClick reads the Date from the
 * tag, stores it as the selection and reports it. notifyItemSelected uses that shared selection to
 * refresh a single cell's checked state.
 */
package io.devlight.datepicker.adapter.list.provider.day

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.viewbinding.ViewBinding
import io.devlight.core.platform.adapter.list.base.provider.ViewBindingBaseItemProvider
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.widget.custom.cb.CheckableTextView
import io.devlight.datepicker.R
import io.devlight.datepicker.adapter.list.DatePickerDayListAdapter
import io.devlight.datepicker.databinding.ItemBaseDatePickerDateBinding
import java.util.Date

class DatePickerDayItemProvider :
    ViewBindingBaseItemProvider<DatePickerDayListAdapter.WrapperModel<Date>, ItemBaseDatePickerDateBinding>(),
    View.OnClickListener {

    /**
     * Compared with the Date in each cell's tag through Date.equals, so two Date objects with the
     * same millisecond value count as the same day.
     */
    var selectedDateModel: Date? = null
    var onDayDatePickerDaySelectedListener: OnDayDatePickerDaySelectListener? = null

    /**
     * A view without the day child is ignored; when both tag and selection are null, == treats
     * them as equal.
     */
    fun notifyItemSelected(view: View) {
        val checkable =
            view.findViewById<CheckableTextView>(R.id.txt_item_appointment_date_picker_day)
        checkable?.apply {
            isChecked = (tag == selectedDateModel)
        }
    }

    override fun viewType(): Int {
        return DATE
    }

    override fun layout(): Int {
        return R.layout.item_base_date_picker_date
    }

    override fun convert(
        helper: BaseViewBindingHolder<ItemBaseDatePickerDateBinding>,
        item: DatePickerDayListAdapter.WrapperModel<Date>,
        position: Int
    ) {
        with(helper.viewBinding) {
            txtItemAppointmentDatePickerDay.text = item.formattedDay
            txtItemAppointmentDatePickerNameDay.text = item.formattedDayName

            // Skips drawable transitions so a reused cell does not animate out of the previous
            // item's state.
            vItemAppointmentDatePickerHasAppointment.jumpDrawablesToCurrentState()
            txtItemAppointmentDatePickerDay.apply {
                tag = item.model
                isChecked = (selectedDateModel != null) && selectedDateModel == item.model
                jumpDrawablesToCurrentState()

                setOnClickListener(this@DatePickerDayItemProvider)
            }
        }
    }

    override fun onClick(v: View?) {
        val itemView: Checkable = v as Checkable
        val dayModel = (v.tag as? Date) ?: return

        // Re-reports the selected date only when its view is unchecked; a tap on a checked cell
        // for the same date is ignored.
        if (dayModel != selectedDateModel || !itemView.isChecked) {
            selectedDateModel = dayModel
            onDayDatePickerDaySelectedListener
                ?.onDatePickerDaySelected(dayModel)
        }
    }

    override fun createViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): BaseViewBindingHolder<ItemBaseDatePickerDateBinding> {
        return BaseViewBindingHolder(
            ItemBaseDatePickerDateBinding.inflate(layoutInflater, parent, false)
        )
    }

    interface OnDayDatePickerDaySelectListener {
        fun onDatePickerDaySelected(date: Date)
    }

    companion object {
        /**
         * Runtime hash of the KClass, returned by viewType to tell these cells apart.
         */
        val DATE: Int = DatePickerDayItemProvider::class.hashCode()
    }

}
