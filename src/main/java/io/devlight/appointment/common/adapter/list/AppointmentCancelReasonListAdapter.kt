/*
 * Shows cancel reasons as checkable rows and keeps the chosen items in an ordered set, allowing
 * either one choice or several. convert binds each row, stores its item in the row tag and
 * restores the checked state from the set. onClick and onCheckedChange read that tag back, update
 * the set and pass a copy of it to the listener. setSelectedCancelReasonList only replaces the
 * set, so rows show the new state only when convert next binds them.
 */
package io.devlight.appointment.common.adapter.list

import android.view.View
import android.view.ViewGroup

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import io.devlight.appointment.common.R
import io.devlight.appointment.common.databinding.ItemAppointmentCancelReasonBinding
import io.devlight.core.platform.adapter.list.base.SimpleBaseViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout
import io.devlight.core.platform.widget.custom.cb.listener.OnCheckedChangeListener

/**
 * T is the reason item, getName gives the text shown for it, and isSingleChoice picks which of the
 * two selection modes is used.
 */
class AppointmentCancelReasonListAdapter<T>(private val isSingleChoice: Boolean, private val getName: T.() -> String) :
    SimpleBaseViewBindingAdapter<T, ItemAppointmentCancelReasonBinding>(R.layout.item_appointment_cancel_reason),
    OnCheckedChangeListener, View.OnClickListener {

    /**
     * A linked set drops duplicates and keeps selection order, so picking B and then A yields [B,
     * A] from getSelectedCancelReasonList.
     */
    private val selectedCancelReasonList = linkedSetOf<T>()

    /** Listener fired on change of selected data. */
    var onAppointmentCancelReasonListSelectedReasonsChangeListener: OnAppointmentCancelReasonListSelectedReasonsChangeListener<T>? =
        null

    override fun onCreateDefViewBindingHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewBindingHolder<ItemAppointmentCancelReasonBinding> =
        BaseViewBindingHolder(ItemAppointmentCancelReasonBinding.inflate(mLayoutInflater, parent, false))

    override fun convert(helper: BaseViewBindingHolder<ItemAppointmentCancelReasonBinding>, item: T) {
        helper.viewBinding.run {
            // The tag is the only link from a row view back to its item, and both click handlers
            // depend on it.
            root.tag = item
            txtItemAppointmentCancelReason.text = getName(item)

            // Removing the listener before setChecked keeps the state restore on a recycled row
            // from firing a checked-change callback it still holds.
            root.onCheckedChangeListener = null
            root.setChecked(selectedCancelReasonList.contains(item))

            dividerItemAppointmentCancelReason.visibility = View.GONE

            root.setOnClickListener(this@AppointmentCancelReasonListAdapter)
        }
    }

    /** Returns a snapshot of the currently selected reasons. */
    fun getSelectedCancelReasonList(): List<T> = selectedCancelReasonList.toList()

    /** Adds lists of data to selected destinations. */
    fun setSelectedCancelReasonList(clinicList: List<T>) {
        // The new list replaces the old selection rather than being merged into it. An empty list
        // leaves nothing selected.
        selectedCancelReasonList.clear()
        if (clinicList.isNotEmpty()) {
            selectedCancelReasonList.addAll(clinicList)
        }
    }

    /**
     * Toggles the clicked item. In single choice mode every other visible
     * item is unchecked.
     */
    override fun onClick(v: View) {
        // This cast assumes every row root is a CheckableFrameLayout. A row with no tag is
        // ignored.
        val checkableView = v as CheckableFrameLayout
        checkableView.tag ?: return

        // Only rows attached to the RecyclerView right now are unchecked here. Rows off screen
        // pick up the cleared state from the set when convert binds them again.
        if (isSingleChoice) {
            val checked = checkableView.isChecked
            checkableView.isChecked = !checked

            // Clearing first keeps at most one item. Clicking A and then B leaves {B}, and
            // clicking B again leaves the set empty.
            selectedCancelReasonList.clear()
            if (checkableView.isChecked) {
                @Suppress("UNCHECKED_CAST")
                selectedCancelReasonList.add(checkableView.tag as T)
            }

            (recyclerViewInstance?.children
                ?.filterIsInstance<CheckableFrameLayout>()
                ?.filter { it != v }
                ?.forEach { it.isChecked = false })

            // The listener gets an ArrayList copy, so changes it makes never reach the internal
            // set.
            onAppointmentCancelReasonListSelectedReasonsChangeListener
                ?.onAppointmentCancelReasonListSelectedReasonsChanged(ArrayList(selectedCancelReasonList))
        } else {
            // Only this row is toggled. Clicking A, then B, then A again leaves {B}.
            val checked = checkableView.isChecked
            checkableView.isChecked = !checked

            if (checkableView.isChecked) {
                @Suppress("UNCHECKED_CAST")
                selectedCancelReasonList.add(checkableView.tag as T)
            } else {
                @Suppress("UNCHECKED_CAST")
                selectedCancelReasonList.remove(checkableView.tag as T)
            }

            onAppointmentCancelReasonListSelectedReasonsChangeListener
                ?.onAppointmentCancelReasonListSelectedReasonsChanged(ArrayList(selectedCancelReasonList))
        }

    }

    /** Updates the selection when an item's checked state changes. */
    override fun onCheckedChange(view: View, isChecked: Boolean) {
        // The selection rules match onClick, but no other row views are touched here.
        if (isSingleChoice) {
            @Suppress("UNCHECKED_CAST")
            val selectedItem = view.tag ?: return

            selectedCancelReasonList.clear()
            if (isChecked) {
                selectedCancelReasonList.add(selectedItem as T)
            }

            onAppointmentCancelReasonListSelectedReasonsChangeListener
                ?.onAppointmentCancelReasonListSelectedReasonsChanged(ArrayList(selectedCancelReasonList))
        } else {
            @Suppress("UNCHECKED_CAST")
            val selectedItem = view.tag ?: return
            if (isChecked) {
                selectedCancelReasonList.add(selectedItem as T)
            } else {
                selectedCancelReasonList.remove(selectedItem as T)
            }

            onAppointmentCancelReasonListSelectedReasonsChangeListener
                ?.onAppointmentCancelReasonListSelectedReasonsChanged(ArrayList(selectedCancelReasonList))
        }
    }

    /**
     * Called after every selection change with a fresh copy of the selection.
     */
    interface OnAppointmentCancelReasonListSelectedReasonsChangeListener<T> {
        /** Callback method when selected changes on appointment cancel reason list. */
        fun onAppointmentCancelReasonListSelectedReasonsChanged(reasons: ArrayList<T>)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.setItemViewCacheSize(-1)
    }
}
