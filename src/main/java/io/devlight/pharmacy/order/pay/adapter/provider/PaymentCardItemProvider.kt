/*
 * Draws a DATA row in the card carousel. createViewHolder inflates item_card without attaching it
 * to the parent. convert then fills the row: it writes the card's bin into the mask text and its
 * brand into the description text. viewType ties this provider to DATA rows, matching
 * PaymentCardListAdapter.getViewType.
 */
package io.devlight.pharmacy.order.pay.adapter.provider

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import io.devlight.core.platform.adapter.list.base.provider.ViewBindingBaseItemProvider
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.pharmacy.order.pay.R
import io.devlight.pharmacy.order.pay.adapter.PaymentCardItemModel
import io.devlight.pharmacy.order.pay.adapter.PaymentCardItemType
import io.devlight.pharmacy.order.pay.databinding.ItemCardBinding

class PaymentCardItemProvider : ViewBindingBaseItemProvider<PaymentCardItemModel, ItemCardBinding>() {

    override fun viewType() = PaymentCardItemType.DATA.ordinal

    override fun layout() = R.layout.item_card

    override fun createViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): BaseViewBindingHolder<ItemCardBinding> {
        val viewBinding = ItemCardBinding.inflate(layoutInflater, parent, false)
        return BaseViewBindingHolder(viewBinding)
    }

    override fun convert(
        helper: BaseViewBindingHolder<ItemCardBinding>,
        data: PaymentCardItemModel,
        position: Int
    ) {
        helper.viewBinding.apply {
            // When the row holds no card, both text views keep whatever text they already had.
            data.paymentCardModel?.let { paymentCardModel ->
                txtItemCardMask.text = paymentCardModel.bin
                txtItemCardDescription.text = paymentCardModel.cardBrand
            }
        }
    }

}
