/*
 * Renders wrapped doctor specialties as checkable rows and keeps the user's multi-selection in a
 * set owned by the provider. Each bind sets the row's checked state from that set, so a recycled
 * view shows the selection of the item it is now bound to rather than its previous one. Clicks
 * toggle the row and then add or remove its model to mirror the new state. Callers read
 * selectedSpecialtyList to get the choice, or fill it before binding to preset checks.
 */
package io.devlight.maintab.doctor.adapter.list.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import io.devlight.core.platform.adapter.list.base.provider.ViewBindingBaseItemProvider
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.widget.custom.cb.CheckableLinearLayout
import io.devlight.maintab.R
import io.devlight.maintab.databinding.ItemSpecialtyBinding
import io.devlight.maintab.doctor.adapter.list.DoctorSpecialtyListAdapter
import io.devlight.model.dictionary.DoctorSpecialtyModel

class DoctorSpecialtyItemProvider :
    ViewBindingBaseItemProvider<DoctorSpecialtyListAdapter.WrapperSpecialization, ItemSpecialtyBinding>(),
    View.OnClickListener {
    /**
     * Source of truth for selection, keyed by model equality; equal models are stored once, and
     * the set outlives rebinding and scrolling.
     */
    val selectedSpecialtyList: MutableSet<DoctorSpecialtyModel> = mutableSetOf()

    override fun layout(): Int {
        return R.layout.item_specialty
    }

    override fun viewType(): Int {
        return DOCTOR_SPECIALTY
    }

    override fun convert(
        helper: BaseViewBindingHolder<ItemSpecialtyBinding>,
        item: DoctorSpecialtyListAdapter.WrapperSpecialization,
        position: Int
    ) {
        with(helper.viewBinding) {
            txtItemSpecialtyName.text = item.specialtyModel.nameFormatted
            with(cllItemSpecialty) {
                tag = item.specialtyModel
                // Checked state must be restored on every bind, because a reused view may still
                // carry another item's state.
                isChecked = selectedSpecialtyList.contains(item.specialtyModel)
                setOnClickListener(this@DoctorSpecialtyItemProvider)
            }
        }
    }

    override fun createViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): BaseViewBindingHolder<ItemSpecialtyBinding> {
        val binding = ItemSpecialtyBinding.inflate(layoutInflater, parent, false)
        return BaseViewBindingHolder(binding)
    }

    override fun onClick(view: View?) {
        // Only the checkable container is handled; clicks from any other view id do nothing.
        when (view?.id) {
            R.id.cll_item_specialty -> {
                val layout = view as? CheckableLinearLayout ?: return
                val model = layout.tag as? DoctorSpecialtyModel ?: return
                // Toggle first, then read isChecked, so the set follows the state the view
                // actually ends in; for example, an unchecked row becomes checked and its model is
                // added.
                layout.toggle()
                layout.isChecked.let {
                    if (it)
                        selectedSpecialtyList.add(model)
                    else selectedSpecialtyList.remove(model)
                }

            }
        }
    }

    companion object {
        /**
         * Runtime hash code used as this provider's view type.
         */
        val DOCTOR_SPECIALTY = DoctorSpecialtyItemProvider::class.hashCode()
    }
}
