/*
 * Binds affiliate laboratories into a snapping horizontal list, where each item shows an address
 * and two buttons. One shared click handler sends item and navigation clicks to the listener. A
 * snap helper reports the centred item and records its index in `lastSnapPosition`. `setNewData`
 * uses that index to keep the same laboratory in view after the data is replaced, and
 * `scrollToLaboratoryItemIfFound` moves to a chosen item. Both report the new position through the
 * same snapped callback.
 */
package io.devlight.laboratory.affiliate.list.map

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.devlight.core.platform.adapter.list.base.SimpleBaseViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.toolbox.helper.recyclerview.snap.LinearSnapHelper
import io.devlight.core.platform.toolbox.itemdecorator.SpaceItemDecoration
import io.devlight.laboratory.affiliate.list.R
import io.devlight.laboratory.affiliate.list.databinding.ItemLaboratoryAffiliateMapBinding
import io.devlight.model.dictionary.AffiliateLaboratoryModel
import kotlin.math.roundToInt

class LaboratoryAffiliateMapListAdapter(
    private val onLaboratoryAffiliateItemClickListener: OnLaboratoryAffiliateItemClickListener
) : SimpleBaseViewBindingAdapter<AffiliateLaboratoryModel, ItemLaboratoryAffiliateMapBinding>(
    R.layout.item_laboratory_affiliate_map
), View.OnClickListener {

    /**
     * Holds the index last reported as snapped. It stays `NO_POSITION` until the first snap, data
     * replacement or explicit scroll.
     */
    private var lastSnapPosition: Int = RecyclerView.NO_POSITION

    private var spaceItemDecoration: SpaceItemDecoration? = null

    override fun onCreateDefViewBindingHolder(
        parent: ViewGroup, viewType: Int
    ): BaseViewBindingHolder<ItemLaboratoryAffiliateMapBinding> {
        val binding = ItemLaboratoryAffiliateMapBinding.inflate(mLayoutInflater, parent, false)
        return BaseViewBindingHolder(binding)
    }

    override fun convert(
        helper: BaseViewBindingHolder<ItemLaboratoryAffiliateMapBinding>, item: AffiliateLaboratoryModel
    ) {
        helper.viewBinding.apply {
            // The model is stored in the view tag so that the single adapter-wide `onClick` can
            // find which item was pressed.
            btnItemListLaboratoryAffiliate.tag = item
            btnItemListLaboratoryAffiliate.setOnClickListener(this@LaboratoryAffiliateMapListAdapter)

            btnItemListLaboratoryAffiliateNavigation.tag = item
            btnItemListLaboratoryAffiliateNavigation.setOnClickListener(this@LaboratoryAffiliateMapListAdapter)

            txtItemListLaboratoryAffiliateAddress.text = item.address
        }
    }

    override fun onClick(v: View?) {
        // Views without a model tag, or a null view, are ignored.
        val item = v?.tag as? AffiliateLaboratoryModel ?: return
        when (v.id) {
            R.id.btn_item_list_laboratory_affiliate -> {
                onLaboratoryAffiliateItemClickListener.onLaboratoryAffiliateItemClick(item)
            }
            R.id.btn_item_list_laboratory_affiliate_navigation -> {
                onLaboratoryAffiliateItemClickListener.onLaboratoryAffiliateNavigationItemClick(item)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // The `offset_4` dimension is rounded to whole pixels and used as the end spacing for both
        // regular and last items.
        val space = recyclerView.resources.getDimension(R.dimen.offset_4).roundToInt()

        // Removing the previous decoration before adding a new one stops spacing from stacking
        // when the adapter is attached again.
        spaceItemDecoration?.let { recyclerView.removeItemDecoration(it) }
        spaceItemDecoration = SpaceItemDecoration(0, lastItemEndSpace = space, regularItemEndSpace = space)
            .also { recyclerView.addItemDecoration(it) }

        // The snap helper is attached only when no fling listener is set. This avoids adding a
        // second snapping behaviour to a RecyclerView that already has one.
        if (recyclerView.onFlingListener == null) {
            LinearSnapHelper { position ->
                lastSnapPosition = position
                // The snapped index is recorded even when it falls outside the data, but the
                // listener is called only for an existing item.
                data.elementAtOrNull(position)?.let { item ->
                    onLaboratoryAffiliateItemClickListener.onLaboratoryAffiliateItemSnapped(item, position)
                }
            }.attachToRecyclerView(recyclerView)
        }
    }

    fun setNewData(data: List<AffiliateLaboratoryModel>, shouldPreservePosition: Boolean = true) {
        val activeIndex = lastSnapPosition
        // The active item is read before `super.setNewData` replaces `data`, so it comes from the
        // old list.
        val activeItem = this.data.elementAtOrNull(activeIndex)

        super.setNewData(data)

        if (shouldPreservePosition) {
            // With nothing snapped yet, or a stored index beyond the old list, the view falls back
            // to the first item.
            if (activeItem == null) {
                setNewDataFallback()
                return
            }
            if (this.data.lastIndex < 0) return

            // The old item is matched in the new list by equality. Example: B was snapped at index
            // 2 and the new list is [C, B]; `indexOf` returns 1, so the view scrolls to 1 and
            // reports B. If B is absent, `indexOf` gives -1, and there is no scroll and no
            // callback.
            this.data.indexOf(activeItem).takeIf { it in 0..this.data.lastIndex }?.let { index ->
                recyclerViewInstance?.scrollToPosition(index)

                lastSnapPosition = index
                onLaboratoryAffiliateItemClickListener.onLaboratoryAffiliateItemSnapped(activeItem, index)
            }
        }
        else {
            setNewDataFallback()
        }
    }

    /**
     * Scrolls to the first item and reports it as snapped; with an empty list it does nothing.
     */
    private fun setNewDataFallback() {
        this.data.elementAtOrNull(0)?.let { item ->
            recyclerViewInstance?.scrollToPosition(0)

            lastSnapPosition = 0
            onLaboratoryAffiliateItemClickListener.onLaboratoryAffiliateItemSnapped(item, 0)
        }
    }

    fun scrollToLaboratoryItemIfFound(affiliateLaboratoryModel: AffiliateLaboratoryModel): Boolean {
        // Returns false when the adapter is not attached, even if the item is in `data`.
        if (recyclerViewInstance == null) return false

        val index = data.indexOf(affiliateLaboratoryModel)
        if (index > -1) {
            recyclerViewInstance?.scrollToPosition(index)

            lastSnapPosition = index
            onLaboratoryAffiliateItemClickListener.onLaboratoryAffiliateItemSnapped(affiliateLaboratoryModel, index)
            return true
        }
        return false
    }

    interface OnLaboratoryAffiliateItemClickListener {
        fun onLaboratoryAffiliateItemClick(affiliateLaboratoryModel: AffiliateLaboratoryModel)
        fun onLaboratoryAffiliateNavigationItemClick(affiliateLaboratoryModel: AffiliateLaboratoryModel)
        fun onLaboratoryAffiliateItemSnapped(affiliateLaboratoryModel: AffiliateLaboratoryModel, position: Int)
    }
}
