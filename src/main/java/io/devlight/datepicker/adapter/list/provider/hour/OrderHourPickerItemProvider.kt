/*
 * Renders hour-period cells and tracks which period is selected. convert formats dateFrom and
 * dateTo as HH:mm into a string resource, stores the wrapper in the root CheckableFrameLayout's
 * tag, and checks the root when the wrapper equals selectedHour. Tapping an unchecked cell makes
 * its wrapper the selection and notifies the listener. Tapping a checked cell does nothing, so
 * taps never clear a selection. notifyItemSelected refreshes one root's checked state from its
 * tag.
 */
package io.devlight.datepicker.adapter.list.provider.hour

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import io.devlight.core.common.extension.UTC_TIMEZONE
import io.devlight.core.platform.adapter.list.base.provider.ViewBindingBaseItemProvider
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout
import io.devlight.datepicker.R
import io.devlight.datepicker.adapter.list.DatePickerHourListAdapter
import io.devlight.datepicker.databinding.ItemBaseDatePickerHourBinding
import java.text.SimpleDateFormat
import java.util.Locale

class OrderHourPickerItemProvider :
    ViewBindingBaseItemProvider<DatePickerHourListAdapter.WrapperHourDateModel, ItemBaseDatePickerHourBinding>(),
    View.OnClickListener {

    /**
     * Formats in UTC, so a dateFrom at 09:00 UTC prints "09:00" whatever the device time zone is.
     */
    private val hourFormat: SimpleDateFormat =
        SimpleDateFormat("HH:mm", Locale.getDefault()).apply {
            timeZone = UTC_TIMEZONE
        }
    var selectedHour: DatePickerHourListAdapter.WrapperHourDateModel? = null
    var onHourPickerSelectListener: OnHourPickerSelectListener? = null

    /**
     * Takes the root frame itself, because convert puts the tag on the root.
     */
    fun notifyItemSelected(view: CheckableFrameLayout) {
        view.isChecked = (view.tag == selectedHour)
    }

    override fun viewType(): Int {
        return ORDER_HOUR
    }

    override fun layout(): Int {
        return R.layout.item_base_date_picker_hour
    }

    override fun convert(
        helper: BaseViewBindingHolder<ItemBaseDatePickerHourBinding>,
        item: DatePickerHourListAdapter.WrapperHourDateModel,
        position: Int
    ) {
        with(helper.viewBinding) {
            // onClick and notifyItemSelected read the wrapper back from this tag.
            root.tag = item
            txtItemAppointmentDatePickerHour.text = mContext.getString(
                R.string.format_app_hour_period,
                hourFormat.format(item.dateFrom),
                hourFormat.format(item.dateTo)
            )
            root.apply {
                // Both listeners are removed first, so setting isChecked below cannot fire a
                // checked-change listener left on the recycled view. Only the click listener is
                // attached again afterwards.
                onCheckedChangeListener = null
                setOnClickListener(null)

                isChecked = (selectedHour != null) && selectedHour == item

                setOnClickListener(this@OrderHourPickerItemProvider)
            }
        }
    }

    override fun onClick(v: View?) {
        if (v is CheckableFrameLayout) {
            // Only unchecked cells react, which keeps repeated taps on the current hour from
            // reporting it again.
            if (!v.isChecked) {
                (v.tag as? DatePickerHourListAdapter.WrapperHourDateModel)?.also { hour ->
                    selectedHour = hour
                    onHourPickerSelectListener?.onHourPickerHourSelected(hour)
                }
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

    interface OnHourPickerSelectListener {
        fun onHourPickerHourSelected(hour: DatePickerHourListAdapter.WrapperHourDateModel)
    }

    companion object {
        /**
         * Runtime hash of the KClass, used as the view type id.
         */
        val ORDER_HOUR: Int = OrderHourPickerItemProvider::class.hashCode()
    }

}
