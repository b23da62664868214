/*
 * Binds WrapperHourDateModel items to a checkable hour-range row in a list adapter and keeps track
 * of one chosen hour. convert stores the item in the row's tag, labels the row with its start and
 * end times, and sets the checked, enabled and activated states from selectedHour and the current
 * clock. A click on an unchecked row reads the model back from the tag, stores it in selectedHour
 * and reports it to onHourPickerSelectListener. The clicked row is not rechecked here, so its
 * checked state only follows a rebind or a notifyItemSelected call.
 */
package io.devlight.pharmacy.delivery.courier.dateaddress.list.provider.hour

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import io.devlight.core.common.extension.UTC_TIMEZONE
import io.devlight.core.platform.adapter.list.base.provider.ViewBindingBaseItemProvider
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout
import io.devlight.pharmacy.delivery.courier.R
import io.devlight.pharmacy.delivery.courier.databinding.ItemBaseDatePickerHourBinding
import io.devlight.pharmacy.delivery.courier.dateaddress.list.DatePickerHourListAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class OrderHourPickerItemProvider :
    ViewBindingBaseItemProvider<DatePickerHourListAdapter.WrapperHourDateModel, ItemBaseDatePickerHourBinding>(),
    View.OnClickListener {

    companion object {
        /**
         * The class hash code is used as the adapter view type, so it only has to differ from the
         * other providers' values within one running process.
         */
        val ORDER_HOUR = OrderHourPickerItemProvider::class.hashCode()
    }

    /**
     * Times are formatted in UTC, so an item whose dateFrom is 09:00 UTC shows "09:00" whatever
     * the device time zone is.
     */
    private val hourFormat = SimpleDateFormat("HH:mm", Locale.getDefault()).apply {
        timeZone = UTC_TIMEZONE
    }
    /**
     * Compared with models through equals; null means that nothing is chosen.
     */
    var selectedHour: DatePickerHourListAdapter.WrapperHourDateModel? = null
    var onHourPickerSelectListener: OnHourPickerSelectListener? = null

    /**
     * Brings an already bound row in line with selectedHour by comparing the tag set in convert
     * with the stored model.
     */
    fun notifyItemSelected(view: CheckableFrameLayout) {
        view.apply {
            isChecked = tag == selectedHour
        }
    }

    override fun viewType() = ORDER_HOUR

    override fun layout() = R.layout.item_base_date_picker_hour

    override fun convert(
        helper: BaseViewBindingHolder<ItemBaseDatePickerHourBinding>,
        item: DatePickerHourListAdapter.WrapperHourDateModel,
        position: Int
    ) {
        // Read once per bind, so the enabled and activated states are judged against the same
        // instant.
        val currentTime = Calendar.getInstance().time.time

        helper.viewBinding.apply {
            root.tag = item
            txtItemAppointmentDatePickerHour.text = mContext.getString(
                R.string.format_app_hour_period,
                hourFormat.format(item.dateFrom),
                hourFormat.format(item.dateTo)
            )
            // Listeners are removed before isChecked is set, so a recycled row does not report
            // this programmatic change as a user action.
            root.onCheckedChangeListener = null
            root.setOnClickListener(null)
            root.isChecked = selectedHour != null && selectedHour == item
            // Only slots that start after now can be clicked; a slot that starts exactly now is
            // disabled and, by the next step, activated.
            root.isEnabled = item.dateFrom.time > currentTime
            root.isActivated = item.dateFrom.time <= currentTime
            root.setOnClickListener(this@OrderHourPickerItemProvider)
        }
    }

    /**
     * A click on a row that is already checked is ignored, so picking the same hour again neither
     * changes selectedHour nor calls the listener.
     */
    override fun onClick(v: View) {
        (v as? CheckableFrameLayout)?.let { view ->
            if (!view.isChecked) {
                val dateModel =
                    (view.tag as? DatePickerHourListAdapter.WrapperHourDateModel) ?: return
                selectedHour = dateModel
                onHourPickerSelectListener?.onHourPickerHourSelected(dateModel)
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

    interface OnHourPickerSelectListener {

        fun onHourPickerHourSelected(hour: DatePickerHourListAdapter.WrapperHourDateModel)
    }
}
