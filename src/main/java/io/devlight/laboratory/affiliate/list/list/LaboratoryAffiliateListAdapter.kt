/*
 * Renders affiliate laboratories as list rows that show their address, each with a main button and
 * a navigation button. Binding stores the row's model in both buttons' tags and makes the adapter
 * their click listener. onClick reads the model back from the tag and routes by view id to one of
 * two callbacks on the listener passed to the constructor.
 */
package io.devlight.laboratory.affiliate.list.list

import android.view.View
import android.view.ViewGroup

import io.devlight.core.platform.adapter.list.base.SimpleBaseViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.laboratory.affiliate.list.R
import io.devlight.laboratory.affiliate.list.databinding.ItemLaboratoryAffiliateListBinding
import io.devlight.model.dictionary.AffiliateLaboratoryModel

class LaboratoryAffiliateListAdapter(
    private val onLaboratoryAffiliateItemClickListener: OnLaboratoryAffiliateItemClickListener
) : SimpleBaseViewBindingAdapter<AffiliateLaboratoryModel, ItemLaboratoryAffiliateListBinding>(
    R.layout.item_laboratory_affiliate_list
), View.OnClickListener {
    /**
     * attachToParent is false, leaving it to the list to attach the row.
     */
    override fun onCreateDefViewBindingHolder(parent: ViewGroup, viewType: Int): BaseViewBindingHolder<ItemLaboratoryAffiliateListBinding> {
        return ItemLaboratoryAffiliateListBinding
            .inflate(mLayoutInflater, parent, false)
            .let { viewBinding ->
                BaseViewBindingHolder(viewBinding)
            }
    }

    override fun convert(helper: BaseViewBindingHolder<ItemLaboratoryAffiliateListBinding>, item: AffiliateLaboratoryModel) {
        with(helper.viewBinding){
            // The tags are set again on every bind, so a recycled row reports the item it
            // currently shows.
            btnItemListLaboratoryAffiliate.tag = item
            btnItemListLaboratoryAffiliateNavigation.tag = item
            btnItemListLaboratoryAffiliate.setOnClickListener(this@LaboratoryAffiliateListAdapter)
            btnItemListLaboratoryAffiliateNavigation.setOnClickListener(this@LaboratoryAffiliateListAdapter)
            txtItemListLaboratoryAffiliateAddress.text = item.address
        }
    }

    /**
     * Clicks are ignored when the view's tag is not an AffiliateLaboratoryModel or the view's id
     * is neither button.
     */
    override fun onClick(v: View?) {
        (v?.tag as? AffiliateLaboratoryModel)?.also { item ->
            when(v.id){
                R.id.btn_item_list_laboratory_affiliate ->
                    onLaboratoryAffiliateItemClickListener.onLaboratoryAffiliateItemClick(item)
                R.id.btn_item_list_laboratory_affiliate_navigation ->
                    onLaboratoryAffiliateItemClickListener.onLaboratoryAffiliateNavigationItemClick(item)
                else -> {
                    //do-nothing
                }
            }

        }
    }

    /**
     * Implemented by the adapter's owner to receive the tapped item, either from a row tap or from
     * a navigation tap.
     */
    interface OnLaboratoryAffiliateItemClickListener {
        fun onLaboratoryAffiliateItemClick(affiliateLaboratoryModel: AffiliateLaboratoryModel)
        fun onLaboratoryAffiliateNavigationItemClick(affiliateLaboratoryModel: AffiliateLaboratoryModel)
    }
}
