/*
 * Binds one slot per hour cell, shows its start time as HH:mm and turns taps into a single
 * selection. Each bound root view carries its wrapper as a tag. selectedHour is compared with that
 * tag both at bind time and when the adapter calls notifyItemSelected on visible cells. A click on
 * an unchecked cell stores the new selection before it calls the listener, and the adapter relies
 * on that order to refresh the other cells.
 */
package io.devlight.maintab.consultation.list.adapter.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import io.devlight.core.common.extension.UTC_TIMEZONE
import io.devlight.core.common.extension.toDateTime
import io.devlight.core.common.extension.toStringFormat
import io.devlight.core.platform.adapter.list.base.provider.ViewBindingBaseItemProvider
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout
import io.devlight.maintab.R
import io.devlight.maintab.consultation.list.adapter.DatePickerHourListAdapter.WrapperHourDateModel
import io.devlight.maintab.databinding.ItemBaseDatePickerHourBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class OrderHourPickerItemProvider : ViewBindingBaseItemProvider<WrapperHourDateModel, ItemBaseDatePickerHourBinding>(),
    View.OnClickListener {

    companion object {
        /**
         * The view type comes from the class hash, so it stays fixed within one run.
         */
        val ORDER_HOUR = OrderHourPickerItemProvider::class.hashCode()
    }

    var onHourPickerSelectListener: OnHourPickerSelectListener? = null

    var selectedHour: WrapperHourDateModel? = null

    private val hourFormat: SimpleDateFormat =
        SimpleDateFormat("HH:mm", Locale.getDefault()).apply {
            timeZone = UTC_TIMEZONE
        }

    fun notifyItemSelected(view: CheckableFrameLayout) {

        view.setChecked(view.tag == selectedHour)
    }

    override fun viewType() = ORDER_HOUR

    override fun layout() = R.layout.item_base_date_picker_hour

    override fun convert(
        helper: BaseViewBindingHolder<ItemBaseDatePickerHourBinding>,
        item: WrapperHourDateModel,
        position: Int,
    ) {
        val current = Calendar.getInstance().timeInMillis

        val binding = helper.viewBinding

        binding.root.tag = item

        // When startAt or its conversion is null, the text is not reset, so a recycled cell can
        // keep an earlier time.
        item.slot.startAt?.toDateTime()?.also {
            val calendar = Calendar.getInstance().apply { timeInMillis = it }

            binding.txtItemAppointmentDatePickerHour.text = calendar.time.toStringFormat(
                "HH:mm"
            )
        }

        // Listeners are cleared before setChecked, so restoring the state of a recycled view fires
        // no stale callback.
        binding.root.onCheckedChangeListener = null
        binding.root.setOnClickListener(null)
        binding.root.setChecked(this.selectedHour != null && this.selectedHour == item)
        // Booked or disabled slots take no taps, and booked ones also show the activated state.
        binding.root.setEnabled(!item.slot.booked && item.slot.enabled)
        binding.root.setActivated(item.slot.booked)

        binding.root.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Tapping the cell that is already checked does nothing, so the listener fires only when
        // the selection changes.
        if (v is CheckableFrameLayout && !v.isChecked) {
            (v.tag as? WrapperHourDateModel)?.let {
                selectedHour = it
                onHourPickerSelectListener?.onHourPickerHourSelected(it)
            }
        }
    }

    override fun createViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
    ): BaseViewBindingHolder<ItemBaseDatePickerHourBinding> {
        return BaseViewBindingHolder(
            ItemBaseDatePickerHourBinding.inflate(layoutInflater, parent, false)
        )
    }

    interface OnHourPickerSelectListener {
        fun onHourPickerHourSelected(hour: WrapperHourDateModel)
    }
}
