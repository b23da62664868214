/*
 * Shows one pharmacy order search result, whose highlighted name comes from the model, and passes
 * presses of the row's button to a listener. Only the button gets the model tag and the click
 * handler; the root view gets neither. onClick stops when no listener is set or the tag holds no
 * PharmacyOrderSearchModel. It then reports the press only when the view id matches the button, so
 * other views that reach this handler do nothing.
 */
package io.devlight.searchentity.adapter.list.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import io.devlight.core.platform.adapter.list.base.provider.ViewBindingBaseItemProvider
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.model.order.pharmacy.PharmacyOrderSearchModel
import io.devlight.searchentity.R
import io.devlight.searchentity.adapter.list.SearchListAdapter.WrapperModel
import io.devlight.searchentity.databinding.ItemSearchPharmacyOrderBinding

class SearchPharmacyOrderItemProvider : ViewBindingBaseItemProvider<WrapperModel<PharmacyOrderSearchModel>, ItemSearchPharmacyOrderBinding>(), View.OnClickListener {

    /**
     * Stays null until the owner sets it; while it is null, button presses do nothing.
     */
    var onSearchPharmacyOrderItemClickListener: OnSearchPharmacyOrderItemClickListener? = null

    interface OnSearchPharmacyOrderItemClickListener {
        fun onSearchPharmacyOrderItemClick(pharmacyOrderSearchModel: PharmacyOrderSearchModel)
    }

    override fun viewType(): Int = SEARCH_PHARMACY_ORDER

    override fun layout(): Int = R.layout.item_search_pharmacy_order

    override fun convert(helper: BaseViewBindingHolder<ItemSearchPharmacyOrderBinding>, item: WrapperModel<PharmacyOrderSearchModel>, position: Int) {
        val binding = helper.viewBinding
        val pharmacyOrderSearchModel = item.model
        binding.txtItemSearchPharmacyOrder.text = pharmacyOrderSearchModel.nameHighlighted
        // The tag goes on the button, because the button is the view onClick receives.
        binding.btnItemSearchPharmacyOrder.tag = pharmacyOrderSearchModel
        binding.btnItemSearchPharmacyOrder.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Reading the property once into a local makes the null check and the call use the same
        // listener.
        val onSearchPharmacyOrderItemClickListener = onSearchPharmacyOrderItemClickListener ?: return

        val pharmacyOrderSearchModel = v?.tag
        if (pharmacyOrderSearchModel !is PharmacyOrderSearchModel) return

        // Only this button's id calls the listener; any other id passes through the when with no
        // effect.
        when (v?.id) {
            R.id.btn_item_search_pharmacy_order -> {
                onSearchPharmacyOrderItemClickListener.onSearchPharmacyOrderItemClick(pharmacyOrderSearchModel)
            }

        }
    }

    override fun createViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): BaseViewBindingHolder<ItemSearchPharmacyOrderBinding> =
        BaseViewBindingHolder(ItemSearchPharmacyOrderBinding.inflate(layoutInflater, parent, false))

    companion object {
        // The view type is the hash code of the class object, and viewType returns it.
        val SEARCH_PHARMACY_ORDER: Int = SearchPharmacyOrderItemProvider::class.hashCode()
    }

}
