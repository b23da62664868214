/*
 * Shows one laboratory search result and passes taps on it to a listener. convert puts the row's
 * model in the root view's tag and makes this provider the click handler. onClick reads the model
 * back from the tapped view, so the listener gets the laboratory that row currently shows, even
 * after the row was reused for another item. A tap is dropped when no listener is set or the tag
 * holds no LaboratoryModel.
 */
package io.devlight.searchentity.adapter.list.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import io.devlight.core.platform.adapter.list.base.provider.ViewBindingBaseItemProvider
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.model.laboratory.LaboratoryModel
import io.devlight.searchentity.R
import io.devlight.searchentity.adapter.list.SearchListAdapter.WrapperModel
import io.devlight.searchentity.databinding.ItemSearchLaboratoryBinding

class SearchLaboratoryItemProvider : ViewBindingBaseItemProvider<WrapperModel<LaboratoryModel>, ItemSearchLaboratoryBinding>(), View.OnClickListener {

    /**
     * Assigned by the owner of the list; while it is null, taps are ignored.
     */
    var onSearchLaboratoryItemClickListener: OnSearchLaboratoryItemClickListener? = null

    interface OnSearchLaboratoryItemClickListener {
        fun onSearchLaboratoryItemClick(laboratory: LaboratoryModel)
    }

    override fun viewType(): Int = SEARCH_LABORATORY

    override fun layout(): Int = R.layout.item_search_laboratory

    override fun convert(helper: BaseViewBindingHolder<ItemSearchLaboratoryBinding>, item: WrapperModel<LaboratoryModel>, position: Int) {
        val binding = helper.viewBinding
        val laboratory = item.model
        // The tag is how onClick finds the model, and each rebind of a recycled row replaces it.
        binding.root.tag = laboratory
        binding.txtItemSearchLaboratoryName.text = laboratory.name
        binding.root.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The property is read once into a local, so the null check and the call below use the
        // same listener object.
        val onSearchLaboratoryItemClickListener = onSearchLaboratoryItemClickListener ?: return

        val laboratory = v?.tag
        if (laboratory !is LaboratoryModel) return
        onSearchLaboratoryItemClickListener.onSearchLaboratoryItemClick(laboratory)
    }

    override fun createViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): BaseViewBindingHolder<ItemSearchLaboratoryBinding> =
        BaseViewBindingHolder(ItemSearchLaboratoryBinding.inflate(layoutInflater, parent, false))

    companion object {
        // The view type is the hash code of the class object, read once when the companion is set
        // up and returned by viewType.
        val SEARCH_LABORATORY: Int = SearchLaboratoryItemProvider::class.hashCode()
    }

}
