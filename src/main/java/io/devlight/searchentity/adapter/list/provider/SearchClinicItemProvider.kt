/*
 * Binds ClinicModel entries, wrapped in SearchListAdapter.WrapperModel, into clinic search rows
 * that show the clinic's formatted name and its address. Binding tags the row with the bare model
 * and makes the provider the shared click listener, so onClick can pass the tapped clinic to the
 * optional listener.
 */
package io.devlight.searchentity.adapter.list.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import io.devlight.core.platform.adapter.list.base.provider.ViewBindingBaseItemProvider
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.model.dictionary.ClinicModel
import io.devlight.searchentity.R
import io.devlight.searchentity.adapter.list.SearchListAdapter
import io.devlight.searchentity.databinding.ItemSearchClinicBinding

class SearchClinicItemProvider : ViewBindingBaseItemProvider<SearchListAdapter.WrapperModel<ClinicModel>, ItemSearchClinicBinding>(), View.OnClickListener {
    companion object {
        /**
         * Computed once from this class object and returned by viewType().
         */
        val SEARCH_CLINIC = SearchClinicItemProvider::class.hashCode()
    }

    var onSearchClinicItemClickListener: OnSearchClinicItemClickListener? = null

    override fun layout(): Int {
        return R.layout.item_search_clinic
    }

    override fun viewType(): Int {
        return SEARCH_CLINIC
    }

    override fun convert(helper: BaseViewBindingHolder<ItemSearchClinicBinding>, item: SearchListAdapter.WrapperModel<ClinicModel>, position: Int) = with(helper.viewBinding) {
        // The tag holds the bare ClinicModel, which is the type onClick casts to.
        root.tag = item.model
        txtItemSearchClinicName.text = item.model.nameFormatted
        txtItemSearchClinicAddress.text = item.model.address
        root.setOnClickListener(this@SearchClinicItemProvider)
        // The divider is hidden on every bind, whatever the wrapper's isDividerVisible says.
        dividerItemSearchClinic.visibility = View.GONE
    }

    /**
     * A tag that is not a ClinicModel, or a null listener, leads to no call.
     */
    override fun onClick(v: View?) {
        (v?.tag as? ClinicModel)?.let { onSearchClinicItemClickListener?.onSearchClinicItemClick(it) }
    }

    override fun createViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): BaseViewBindingHolder<ItemSearchClinicBinding> {
        return BaseViewBindingHolder(ItemSearchClinicBinding.inflate(layoutInflater, parent, false))
    }

    interface OnSearchClinicItemClickListener {
        fun onSearchClinicItemClick(clinic: ClinicModel)
    }
}
