/*
 * Renders a wrapped doctor specialty as a single clickable row in the search list and reports
 * which specialty was tapped. Binding writes the specialty model into the root view's tag and its
 * formatted name into the root's text, so the root itself serves as the text view. The provider is
 * the click listener for every row: it recovers the model from the tag and passes it to the
 * optional listener. No selection state is kept here.
 */
package io.devlight.maintab.doctor.adapter.list.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import io.devlight.core.platform.adapter.list.base.provider.ViewBindingBaseItemProvider
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.maintab.R
import io.devlight.maintab.doctor.adapter.list.DoctorSearchSpecialtyListAdapter
import io.devlight.model.dictionary.DoctorSpecialtyModel
import io.devlight.searchentity.databinding.ItemSearchEntitySpecialtyBinding

class DoctorSearchSpecialtyItemProvider :
    ViewBindingBaseItemProvider<DoctorSearchSpecialtyListAdapter.WrapperSpecialization, ItemSearchEntitySpecialtyBinding>(), View.OnClickListener {
    interface OnSearchSpecialtyItemClickListener {
        fun onSearchSpecialtyItemClickListener(specialty: DoctorSpecialtyModel)
    }

    /**
     * While null, a tap passes the tag check and is then ignored.
     */
    var onSearchSpecialtyItemClickListener: OnSearchSpecialtyItemClickListener? = null

    override fun layout(): Int {
        return R.layout.item_search_entity_specialty
    }

    override fun viewType(): Int {
        return DOCTOR_SEARCH_SPECIALTY
    }

    override fun convert(
        helper: BaseViewBindingHolder<ItemSearchEntitySpecialtyBinding>,
        item: DoctorSearchSpecialtyListAdapter.WrapperSpecialization,
        position: Int
    ) {
        helper.viewBinding.root.apply {
            // The tag is overwritten on every bind, so a recycled row always reports the specialty
            // it currently shows.
            tag = item.specialtyModel

            setOnClickListener(this@DoctorSearchSpecialtyItemProvider)

            text = item.specialtyModel.nameFormatted
        }
    }

    override fun onClick(v: View?) {
        // Only the specialty model is forwarded; the wrapper and the row position are not.
        val model = v?.tag as? DoctorSpecialtyModel ?: return
        onSearchSpecialtyItemClickListener?.onSearchSpecialtyItemClickListener(model)
    }

    override fun createViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): BaseViewBindingHolder<ItemSearchEntitySpecialtyBinding> {
        val binding = ItemSearchEntitySpecialtyBinding.inflate(layoutInflater, parent, false)
        return BaseViewBindingHolder(binding)
    }

    companion object {
        /**
         * Returned by viewType() so the adapter routes these rows here; it is derived from this
         * class's hash code at runtime.
         */
        val DOCTOR_SEARCH_SPECIALTY = DoctorSearchSpecialtyItemProvider::class.hashCode()
    }
}
