/*
 * Binds a doctor specialty into a list row and reports a tap on the row to an optional listener.
 * `convert` puts the `DoctorSpecialtyModel` in the root view's tag and shows its formatted name.
 * The provider itself is the click listener for every row, and `onClick` reads the model back from
 * the tapped view's tag. If no listener is set, taps do nothing.
 */
package io.devlight.searchentity.adapter.list.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import io.devlight.core.platform.adapter.list.base.provider.ViewBindingBaseItemProvider
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.model.dictionary.DoctorSpecialtyModel
import io.devlight.searchentity.R
import io.devlight.searchentity.adapter.list.SearchListAdapter
import io.devlight.searchentity.databinding.ItemSearchEntitySpecialtyBinding

class SearchSpecialtyItemProvider :
    ViewBindingBaseItemProvider<SearchListAdapter.WrapperModel<DoctorSpecialtyModel>, ItemSearchEntitySpecialtyBinding>(),
    View.OnClickListener {

    var onSearchSpecialtyItemClickListener: OnSearchSpecialtyItemClickListener? = null

    override fun layout(): Int = R.layout.item_search_entity_specialty

    override fun viewType(): Int = SEARCH_SPECIALTY

    override fun convert(
        helper: BaseViewBindingHolder<ItemSearchEntitySpecialtyBinding>,
        item: SearchListAdapter.WrapperModel<DoctorSpecialtyModel>,
        position: Int
    ) {
        helper.viewBinding.run {
            // The tag must be set before a tap can happen, because `onClick` gets the specialty
            // only from it.
            root.tag = item.model
            // The row shows `nameFormatted`, not a raw name field.
            btnItemSearchEntitySpecialty.text = item.model.nameFormatted
            root.setOnClickListener(this@SearchSpecialtyItemProvider)
        }
    }

    override fun onClick(v: View?) {
        // If the view is null or its tag is not a `DoctorSpecialtyModel`, this returns without
        // calling the listener.
        onSearchSpecialtyItemClickListener?.onSearchSpecialtyItemClick((v?.tag as? DoctorSpecialtyModel) ?: return)
    }

    override fun createViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): BaseViewBindingHolder<ItemSearchEntitySpecialtyBinding> =
        BaseViewBindingHolder(ItemSearchEntitySpecialtyBinding.inflate(layoutInflater, parent, false))

    interface OnSearchSpecialtyItemClickListener {
        fun onSearchSpecialtyItemClick(specialty: DoctorSpecialtyModel)
    }

    companion object {
        /**
         * The view-type id is derived from the class object's hash, the same scheme the other
         * providers use.
         */
        val SEARCH_SPECIALTY: Int = SearchSpecialtyItemProvider::class.hashCode()
    }
}
