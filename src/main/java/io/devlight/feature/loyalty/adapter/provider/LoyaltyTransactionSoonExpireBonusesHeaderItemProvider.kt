/*
 * Binds a list header row that shows an amount of bonuses soon to expire and reports taps on its
 * button. The row item is a Long that bindItem divides by 100 for display. bindItem also picks the
 * number used to choose the plural form and stores the item on the button's tag. onClick reads
 * that tag back and hands it to the listener, so every row can share this provider as one click
 * listener.
 */
package io.devlight.feature.loyalty.adapter.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.devlight.core.common.extension.toFormattedString
import io.devlight.core.platform.adapter.list.base.provider.ViewBindingBaseItemProvider
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.extension.getQuantityStringZeroCompat
import io.devlight.feature.loyalty.R
import io.devlight.feature.loyalty.databinding.ItemLoyaltySoonExpireBonusesHeaderBinding

class LoyaltyTransactionSoonExpireBonusesHeaderItemProvider :
    ViewBindingBaseItemProvider<Long, ItemLoyaltySoonExpireBonusesHeaderBinding>(),
    View.OnClickListener {

    /**
     * Optional receiver of header taps; while it is null, taps do nothing.
     */
    var onLoyaltyTransactionSoonExpireHeaderItemClickListener: OnLoyaltyTransactionSoonExpireHeaderItemClickListener? =
        null


    companion object {
        /**
         * View type id taken from the class's hash code; viewType returns it so the adapter can
         * tell this row apart from other kinds.
         */
        val LOYALTY_TRANSACTIONS_SOON_EXPIRE_HEADER =
            LoyaltyTransactionSoonExpireBonusesHeaderItemProvider::class.hashCode()
    }

    override fun layout(): Int {
        return R.layout.item_loyalty_soon_expire_bonuses_header
    }

    override fun viewType(): Int {
        return LOYALTY_TRANSACTIONS_SOON_EXPIRE_HEADER
    }

    override fun convert(
        helper: BaseViewBindingHolder<ItemLoyaltySoonExpireBonusesHeaderBinding>,
        item: Long,
        position: Int
    ) {
        val viewBinding = helper.viewBinding
        bindItem(viewBinding, item)
    }

    fun bindItem(
        viewBinding: ItemLoyaltySoonExpireBonusesHeaderBinding,
        item: Long,
    ) {
        viewBinding.apply {

            // Stored on the button so onClick can recover this row's amount from the clicked view
            // alone, even after the holder is rebound to another item.
            btnItemLoyaltyExpireBonusesHeader.tag = item

            val formattedBalance = item.div(100.0).toFormattedString()
            // The number that chooses the plural form is the fractional digits when they parse to
            // a positive int, else the whole part. For a formatted string such as "12.50" this
            // gives 50, and for "12.00" it gives 12. With no "." substringAfter returns the whole
            // string, so "12" also gives 12.
            val balanceCents = formattedBalance.substringAfter(delimiter = ".").toIntOrNull()
                ?.takeIf { it > 0 }
            val balanceHundreds =
                formattedBalance.substringBefore(delimiter = ".").toIntOrNull()
                    ?: item.div(100.0).toInt()
            val quantity = balanceCents ?: balanceHundreds

            txtItemLoyaltyExpireBonusesHeader.text =
                root.resources.getQuantityStringZeroCompat(
                    R.plurals.plurals_bonuses_soon_expire,
                    quantity,
                    formattedBalance
                )

            btnItemLoyaltyExpireBonusesHeader.setOnClickListener(this@LoyaltyTransactionSoonExpireBonusesHeaderItemProvider)
        }
    }

    override fun onClick(v: View?) {
        onLoyaltyTransactionSoonExpireHeaderItemClickListener?.onLoyaltyTransactionSoonExpireHeaderItemClick(
            soonExpireBonuses = v?.tag as? Long ?: return
        )
    }


    override fun createViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): BaseViewBindingHolder<ItemLoyaltySoonExpireBonusesHeaderBinding> {
        // attachToRoot is false, so attaching the inflated view to parent is left to the caller.
        return BaseViewBindingHolder(
            ItemLoyaltySoonExpireBonusesHeaderBinding.inflate(
                layoutInflater,
                parent,
                false
            )
        )
    }

    interface OnLoyaltyTransactionSoonExpireHeaderItemClickListener {
        fun onLoyaltyTransactionSoonExpireHeaderItemClick(soonExpireBonuses: Long)
    }
}
