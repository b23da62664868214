/*
 * An adapter shows departments in one of two modes: a horizontal strip of map cards or a vertical
 * list. Both modes fill the same inner item views. The navigate and confirm buttons keep their
 * department in the view tag and share one click handler, which sends the click on to an outside
 * listener. When the adapter is attached to a RecyclerView it adds spacing, and in map mode it
 * also adds a pager snap helper that reports the snapped department. Callers can scroll to a
 * department or set the loading state of its confirm button, but this only reaches children that
 * are currently attached.
 */
package io.devlight.pharmacy.delivery.department.adapter

import android.view.View
import android.view.ViewGroup
import androidx.core.view.forEach
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import io.devlight.core.platform.adapter.list.base.SimpleBaseViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.toolbox.helper.recyclerview.snap.PagerSnapHelper
import io.devlight.core.platform.toolbox.itemdecorator.SpaceItemDecoration
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.model.department.DepartmentModel
import io.devlight.pharmacy.delivery.department.R
import io.devlight.pharmacy.delivery.department.databinding.ItemDepartmentListBinding
import io.devlight.pharmacy.delivery.department.databinding.ItemDepartmentMapBinding

/**
 * isMapItems picks both the layout id and the binding class, so the holder creation and convert
 * have to agree on it.
 */
class DepartmentDeliveryListAdapter(
    private val isMapItems: Boolean = false,
) : SimpleBaseViewBindingAdapter<DepartmentModel, ViewBinding>(
    if (isMapItems) R.layout.item_department_map else R.layout.item_department_list
), View.OnClickListener {
    interface OnDepartmentDeliveryItemClickListener {
        fun onItemConfirmClick(model: DepartmentModel)
        fun onItemDirectionClick(lat: Double, lng: Double)
        /**
         * This has an empty default body, so a listener used only in list mode does not need to
         * implement it.
         */
        fun onMapDepartmentsItemSnapped(department: DepartmentModel) = Unit
    }

    var onDepartmentDeliveryItemClickListener: OnDepartmentDeliveryItemClickListener? = null

    override fun onCreateDefViewBindingHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewBindingHolder<ViewBinding> {
        val binding = if (isMapItems) {
            ItemDepartmentMapBinding.inflate(mLayoutInflater, parent, false)
        } else {
            ItemDepartmentListBinding.inflate(mLayoutInflater, parent, false)
        }
        return BaseViewBindingHolder(binding)
    }

    override fun convert(helper: BaseViewBindingHolder<ViewBinding>, item: DepartmentModel) {
        // The map card embeds the list item binding as vgItemDepartmentList, so the code after
        // this works the same in both modes.
        val itemDepartmentListBinding = if(isMapItems)
                (helper.viewBinding as ItemDepartmentMapBinding).vgItemDepartmentList
            else
                (helper.viewBinding as ItemDepartmentListBinding)
        itemDepartmentListBinding.run {
            tvItemDepartmentTitle.text = item.name
            tvLocation.text = item.address
            tvTime.text = item.schedule

            // The tag holds the item so that onClick and setButtonLoading can recover the
            // department from the view alone.
            btnDepartmentNavigate.tag = item
            lbItemConfirm.tag = item
            btnDepartmentNavigate.setOnClickListener(this@DepartmentDeliveryListAdapter)
            lbItemConfirm.setOnClickListener(this@DepartmentDeliveryListAdapter)
        }
    }

    override fun onClick(v: View?) {
        // Views without a DepartmentModel tag are ignored.
        val model = v?.tag as? DepartmentModel ?: return

        when (v.id) {
            R.id.btn_department_navigate -> {
                onDepartmentDeliveryItemClickListener?.onItemDirectionClick(
                    model.lat,
                    model.lon
                )
            }
            R.id.lb_item_confirm -> {
                onDepartmentDeliveryItemClickListener?.onItemConfirmClick(model)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        if(isMapItems) {
            // Map mode uses the offset_4 value on every side of each card.
            val offset = recyclerView.resources.getDimensionPixelOffset(R.dimen.offset_4)

            recyclerView.addItemDecoration(
                SpaceItemDecoration(RecyclerView.HORIZONTAL, offset, offset, offset, offset)
            )

            // When the RecyclerView already has a fling listener, for example after it is attached
            // again, no second snap helper is added.
            if (recyclerView.onFlingListener == null) {
                // Notify about the snapped item and relayout the children after each snap
                PagerSnapHelper { pos ->
                    data.getOrNull(pos)?.let { nonNullItem ->
                        onDepartmentDeliveryItemClickListener?.onMapDepartmentsItemSnapped(nonNullItem)
                        // Every child is laid out again after a snap.
                        recyclerViewInstance?.requestLayout()
                        recyclerViewInstance?.forEach { it.requestLayout() }
                    }
                }.attachToRecyclerView(recyclerView)
            }
        } else {
            // In list mode the sides get offset_16 and the top and bottom get half of it. For
            // example, 16px gives 8px above and below each item.
            val offset = recyclerView.resources.getDimensionPixelSize(R.dimen.offset_16)
            recyclerView.addItemDecoration(
                SpaceItemDecoration(RecyclerView.VERTICAL, offset, offset, offset / 2, offset / 2)
            )
        }
    }

    fun smoothScrollToDepartmentItemIfFound(department: DepartmentModel) {
        recyclerViewInstance?.run {
            // indexOf relies on DepartmentModel equality and returns -1 when the department is
            // absent, so nothing scrolls in that case.
            data.indexOf(department).takeIf { it > -1 }?.also {
                smoothScrollToPosition(it)
            }
        }
    }

    fun setButtonLoading(departmentModel: DepartmentModel, showLoading: Boolean) {
        // Each visible confirm button is loading only when its tag equals departmentModel and
        // showLoading is true. Showing the loader on one button therefore clears it on the others.
        recyclerViewInstance?.forEach { child ->
            child.findViewById<LoadingButton>(R.id.lb_item_confirm)?.let {
                it.isLoading = it.tag.let { tagged ->
                    (tagged as DepartmentModel) == departmentModel && showLoading
                }
            }
        }
    }
}
