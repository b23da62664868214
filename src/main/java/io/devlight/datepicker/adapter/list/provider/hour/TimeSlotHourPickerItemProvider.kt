/*
 * Renders time-slot cells that show startHour, with the root marked activated when the slot has a
 * personal appointment on that date. convert tags the root CheckableFrameLayout with the
 * TimeSlotModel and checks it when that model equals selectedAppointmentTimeSlot. onClick decides
 * among ignoring the tap, reporting a personal-appointment slot without changing the selection,
 * selecting a slot, or clearing the selection. notifyItemSelected refreshes one root's checked
 * state from its tag.
 */
package io.devlight.datepicker.adapter.list.provider.hour

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import io.devlight.core.platform.adapter.list.base.provider.ViewBindingBaseItemProvider
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout
import io.devlight.datepicker.R
import io.devlight.datepicker.databinding.ItemBaseDatePickerHourBinding
import io.devlight.model.TimeSlotModel

class TimeSlotHourPickerItemProvider :
    ViewBindingBaseItemProvider<TimeSlotModel, ItemBaseDatePickerHourBinding>(),
    View.OnClickListener {

    var selectedAppointmentTimeSlot: TimeSlotModel? = null
    var onTimeSlotHourPickerItemProvider: OnTimeSlotHourPickerSelectListener? = null
    /**
     * Decides whether a tap on a checked slot can go on to clear the selection; while false, such
     * taps return early in onClick.
     */
    private var isHourItemDeselectEnabled = false

    fun notifyItemSelected(view: CheckableFrameLayout) {
        view.isChecked = (view.tag == selectedAppointmentTimeSlot)
    }

    override fun viewType(): Int {
        return TIME_SLOT_HOUR
    }

    override fun layout(): Int {
        return R.layout.item_base_date_picker_hour
    }

    override fun convert(
        helper: BaseViewBindingHolder<ItemBaseDatePickerHourBinding>,
        item: TimeSlotModel,
        position: Int
    ) {
        with(helper.viewBinding) {
            root.tag = item
            // Activation drives a separate visual state from checking, so a slot can look booked
            // and selected at once.
            root.isActivated = item.hasPersonalAppointmentOnDate
            txtItemAppointmentDatePickerHour.text = item.startHour
            root.apply {
                // Listeners are detached before isChecked is set so that no callback left on a
                // recycled view runs during binding.
                onCheckedChangeListener = null
                setOnClickListener(null)
                isChecked =
                    (selectedAppointmentTimeSlot != null) && selectedAppointmentTimeSlot == item
                setOnClickListener(this@TimeSlotHourPickerItemProvider)
            }
        }
    }

    override fun onClick(v: View?) {
        if (v !is CheckableFrameLayout) {
            return
        }

        // With deselection disabled, a checked slot ignores taps, so only unchecked slots reach
        // the code below.
        if (!isHourItemDeselectEnabled && v.isChecked) return;

        val appointmentHourModel =
            (v.tag as? TimeSlotModel) ?: return
        // True when the tapped slot is currently unchecked, meaning the tap selects it.
        val isActive = !v.isChecked

        // Slots with a personal appointment are reported without changing the selection
        if (appointmentHourModel.hasPersonalAppointmentOnDate) {
            onTimeSlotHourPickerItemProvider
                ?.onTimeSlotHourPickerHourSelected(appointmentHourModel)
        } else {
            // When deselection is enabled, tapping the checked slot sets the selection to null
            // without a callback. Tapping an unchecked slot selects it and reports it.
            selectedAppointmentTimeSlot = if (isActive) appointmentHourModel else null
            if (isActive) {
                onTimeSlotHourPickerItemProvider
                    ?.onTimeSlotHourPickerHourSelected(appointmentHourModel)
            }
        }
    }

    override fun createViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): BaseViewBindingHolder<ItemBaseDatePickerHourBinding> {
        return BaseViewBindingHolder(
            ItemBaseDatePickerHourBinding.inflate(layoutInflater, parent, false)
        )
    }

    interface OnTimeSlotHourPickerSelectListener {
        fun onTimeSlotHourPickerHourSelected(timeSlot: TimeSlotModel)
    }

    companion object {
        /**
         * Runtime hash of the KClass, returned by viewType.
         */
        val TIME_SLOT_HOUR: Int = TimeSlotHourPickerItemProvider::class.hashCode()
    }

}
