/*
 * Binds TimeSlotModel items to a checkable hour row and keeps the one time slot the user picked.
 * convert stores the slot in the row's tag, shows its startHour text, marks rows that have a
 * personal appointment as activated and checks the row that equals selectedAppointmentTimeSlot.
 * onClick reads the slot back from the tag. Slots with a personal appointment are only reported to
 * the listener, while other slots become the selection and are then reported.
 */
package io.devlight.pharmacy.delivery.courier.dateaddress.list.provider.hour

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import io.devlight.core.platform.adapter.list.base.provider.ViewBindingBaseItemProvider
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout
import io.devlight.model.TimeSlotModel
import io.devlight.pharmacy.delivery.courier.R
import io.devlight.pharmacy.delivery.courier.databinding.ItemBaseDatePickerHourBinding

class TimeSlotHourPickerItemProvider :
    ViewBindingBaseItemProvider<TimeSlotModel, ItemBaseDatePickerHourBinding>(),
    View.OnClickListener {

    companion object {
        /**
         * The class hash code is used as the adapter view type and only has to be distinct within
         * one running process.
         */
        val TIME_SLOT_HOUR = TimeSlotHourPickerItemProvider::class.hashCode()
    }

    /**
     * While this is false, clicks on a checked row return early, so tapping a chosen slot cannot
     * clear it.
     */
    private var isHourItemDeselectEnabled: Boolean = false
    var onTimeSlotHourPickerItemProvider: OnTimeSlotHourPickerSelectListener? = null
    /**
     * Compared through equals; null means that no slot is chosen.
     */
    var selectedAppointmentTimeSlot: TimeSlotModel? = null

    /**
     * Brings a bound row in line with the stored slot by comparing its tag with it.
     */
    fun notifyItemSelected(view: CheckableFrameLayout) {
        view.apply {
            isChecked = tag == selectedAppointmentTimeSlot
        }
    }

    override fun viewType() = TIME_SLOT_HOUR

    override fun layout() = R.layout.item_base_date_picker_hour

    override fun convert(
        helper: BaseViewBindingHolder<ItemBaseDatePickerHourBinding>,
        item: TimeSlotModel,
        position: Int
    ) {
        helper.viewBinding.apply {
            root.tag = item
            // Activation only marks personal-appointment rows; those rows still reach onClick.
            root.isActivated = item.hasPersonalAppointmentOnDate
            txtItemAppointmentDatePickerHour.text = item.startHour
            // Listeners are removed before the checked state is set, so rebinding is not reported
            // as a click.
            root.onCheckedChangeListener = null
            root.setOnClickListener(null)
            root.isChecked =
                selectedAppointmentTimeSlot != null
                        && selectedAppointmentTimeSlot == item
            root.setOnClickListener(this@TimeSlotHourPickerItemProvider)
        }
    }

    override fun onClick(v: View) {
        v as? CheckableFrameLayout ?: return

        if (!isHourItemDeselectEnabled && v.isChecked) return

        val timeSlot = v.tag as? TimeSlotModel ?: return
        // This is the state the row would take after the click, so it is true for any unchecked
        // row.
        val isChecked = !v.isChecked
        when {
            // Personal-appointment slots are reported as they are and are never stored as the
            // selection.
            timeSlot.hasPersonalAppointmentOnDate -> {
                onTimeSlotHourPickerItemProvider?.onTimeSlotHourPickerHourSelected(timeSlot)
            }
            else -> {
                // Unchecking clears the selection without notifying the listener.
                selectedAppointmentTimeSlot = if (isChecked) timeSlot else null
                if (isChecked) {
                    onTimeSlotHourPickerItemProvider?.onTimeSlotHourPickerHourSelected(timeSlot)
                }
            }
        }
    }

    override fun createViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): BaseViewBindingHolder<ItemBaseDatePickerHourBinding> {
        val binding = ItemBaseDatePickerHourBinding.inflate(layoutInflater, parent, false)
        return BaseViewBindingHolder(binding)
    }

    interface OnTimeSlotHourPickerSelectListener {

        fun onTimeSlotHourPickerHourSelected(timeSlot: TimeSlotModel)
    }
}
