/*
 * Turns slot models into selectable hour cells drawn by one item provider and passes a tap on to
 * an outside listener. Each SlotModel is wrapped in WrapperHourDateModel, which is what
 * getViewType maps to the provider's type. On a tap, the provider calls back here. The visible
 * cells are then rechecked against the provider's selectedHour, and the raw slot is passed on.
 */
package io.devlight.maintab.consultation.list.adapter

import androidx.core.view.children
import androidx.viewbinding.ViewBinding
import io.devlight.core.platform.adapter.list.base.SimpleMultiTypeViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.provider.ViewBindingBaseItemProvider
import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout
import io.devlight.maintab.consultation.list.adapter.provider.OrderHourPickerItemProvider
import io.devlight.model.TimeSlotModel
import io.devlight.model.telemed.slot.SlotModel

class DatePickerHourListAdapter(
    private val orderHourPickerItemProvider: OrderHourPickerItemProvider,
) : SimpleMultiTypeViewBindingAdapter<Any>(), OrderHourPickerItemProvider.OnHourPickerSelectListener {

    var onDatePickerHourListAdapter: OnDatePickerHourSelectListener? = null

    override val itemProviders: List<ViewBindingBaseItemProvider<out Any, out ViewBinding>> = listOf(orderHourPickerItemProvider)

    init {
        shouldRemovePaddingOnEmptyViewShown = false
    }

    fun setNewData(data: List<SlotModel>, selectedHourPeriod: SlotModel?) {
        // The selection is stored before the list so that cells bound during the refresh already
        // compare against it.
        setSelectedHourPeriod(selectedHourPeriod)
        setNewData(data)
    }

    override fun setNewData(data: List<Any>?) {
        // A null list is ignored, and the current items stay in place.
        data ?: return
        val dataList = mutableListOf<Any>()

        data.forEach {
            if (it is SlotModel) {
                dataList.add(WrapperHourDateModel(it))
            } else {
                dataList.add(it)
            }
        }

        super.setNewData(dataList)
    }

    /**
     * Only wrapped slots get the provider's type; every other item falls to 0.
     */
    override fun getViewType(t: Any): Int {
        return if (t is WrapperHourDateModel) {
            OrderHourPickerItemProvider.ORDER_HOUR
        } else {
            0
        }
    }

    override fun configureItemProviders() {

        orderHourPickerItemProvider.onHourPickerSelectListener = this
    }

    fun setSelectedTimeSlot(timeSlot: TimeSlotModel?) {
    }

    fun setSelectedHourPeriod(orderDateModel: SlotModel?) {
        orderHourPickerItemProvider.selectedHour =
            orderDateModel?.let { WrapperHourDateModel(it) }
    }

    // Refreshes checked state of visible items; falls back to a full refresh when not attached
    private fun notifyItemSelected(notifyItem: (CheckableFrameLayout) -> Unit = {}) {
        recyclerViewInstance?.let {
            it.children.filterIsInstance<CheckableFrameLayout>().forEach { view ->
                notifyItem(view)
            }
        } ?: notifyDataSetChanged()
    }

    /**
     * By the time this runs, the provider has already stored the tapped wrapper as selectedHour.
     * Each visible cell ends up checked only if its tag equals that wrapper, and the previous one
     * is cleared.
     */
    override fun onHourPickerHourSelected(hour: WrapperHourDateModel) {
        notifyItemSelected(orderHourPickerItemProvider::notifyItemSelected)
        onDatePickerHourListAdapter?.onDatePickerHourSelected(hour.slot)
    }

    interface OnDatePickerHourSelectListener {
        fun onDatePickerHourSelected(orderDateModel: SlotModel) {}
    }

    /**
     * As a data class, two wrappers are equal when their slots are equal. That lets a new wrapper
     * from setSelectedHourPeriod match the tag on an already bound cell.
     */
    data class WrapperHourDateModel(
        val slot: SlotModel
    )
}
