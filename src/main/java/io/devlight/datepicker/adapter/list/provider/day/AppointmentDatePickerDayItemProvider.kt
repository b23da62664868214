/*
 * Turns appointment-date wrappers into day cells and tracks which AppointmentDateModel is
 * selected. convert writes the formatted day and day name, stores the model in the day text view's
 * tag, checks the view when that model equals selectedAppointmentDateModel, and registers this
 * provider as the click listener. onClick reads the model back from the tag, updates the selection
 * and notifies the listener. Because every bound cell shares this provider's selection field,
 * notifyItemSelected can bring any cell's checked state up to date by comparing its tag with the
 * current selection.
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
import io.devlight.model.appointment.AppointmentDateModel

class AppointmentDatePickerDayItemProvider :
    ViewBindingBaseItemProvider<DatePickerDayListAdapter.WrapperModel<AppointmentDateModel>, ItemBaseDatePickerDateBinding>(),
    View.OnClickListener {

    /**
     * Shared by all cells and compared with each cell's tag using equals; null means no cell is
     * checked in convert.
     */
    var selectedAppointmentDateModel: AppointmentDateModel? = null
    var onAppointmentDayDatePickerDaySelectedListener: OnAppointmentDayDatePickerDaySelectListener? =
        null

    /**
     * Looks for the day view inside the given view and does nothing if it is not found; the check
     * uses plain ==, so unlike convert it does not require a non-null selection.
     */
    fun notifyItemSelected(view: View) {
        val checkable =
            view.findViewById<CheckableTextView>(R.id.txt_item_appointment_date_picker_day)
        checkable?.apply {
            isChecked = (tag == selectedAppointmentDateModel)
        }
    }

    override fun viewType(): Int {
        return APPOINTMENT_DATE
    }

    override fun layout(): Int {
        return R.layout.item_base_date_picker_date
    }

    override fun convert(
        helper: BaseViewBindingHolder<ItemBaseDatePickerDateBinding>,
        item: DatePickerDayListAdapter.WrapperModel<AppointmentDateModel>,
        position: Int
    ) {
        with(helper.viewBinding) {
            txtItemAppointmentDatePickerDay.text = item.formattedDay
            txtItemAppointmentDatePickerNameDay.text = item.formattedDayName

            // Skips drawable state animations so a recycled cell shows its state at once instead
            // of animating from the previous item's state.
            vItemAppointmentDatePickerHasAppointment.jumpDrawablesToCurrentState()
            txtItemAppointmentDatePickerDay.apply {
                // The tag is how onClick and notifyItemSelected get the model back from a view.
                tag = item.model
                isChecked = (selectedAppointmentDateModel != null) && selectedAppointmentDateModel == item.model
                jumpDrawablesToCurrentState()

                setOnClickListener(this@AppointmentDatePickerDayItemProvider)
            }
        }
    }

    override fun onClick(v: View?) {
        val itemView: Checkable = v as Checkable
        val dayModel = (v.tag as? AppointmentDateModel) ?: return

        // A tap on a different day, or on the selected day while its view is unchecked, reports
        // the day; a tap on the already checked selected day does nothing.
        if (dayModel != selectedAppointmentDateModel || !itemView.isChecked) {
            selectedAppointmentDateModel = dayModel
            onAppointmentDayDatePickerDaySelectedListener
                ?.onAppointmentDatePickerDaySelected(dayModel)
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

    interface OnAppointmentDayDatePickerDaySelectListener {
        fun onAppointmentDatePickerDaySelected(appointmentDateModel: AppointmentDateModel)
    }

    companion object {
        /**
         * The view type id comes from the KClass hashCode at runtime rather than from a fixed
         * constant.
         */
        val APPOINTMENT_DATE: Int = AppointmentDatePickerDayItemProvider::class.hashCode()
    }
}
