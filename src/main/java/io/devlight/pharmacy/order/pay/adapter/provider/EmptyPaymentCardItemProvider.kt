/*
 * Draws the trailing "empty card" row and reports taps on it. convert makes this provider the
 * click listener of each bound row's root view. onClick then forwards to
 * onEmptyPaymentCardClickListener, which PaymentCardListAdapter sets to itself in
 * configureItemProviders. With no listener set, taps do nothing.
 */
package io.devlight.pharmacy.order.pay.adapter.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import io.devlight.core.platform.adapter.list.base.provider.ViewBindingBaseItemProvider
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.pharmacy.order.pay.R
import io.devlight.pharmacy.order.pay.adapter.PaymentCardItemModel
import io.devlight.pharmacy.order.pay.adapter.PaymentCardItemType
import io.devlight.pharmacy.order.pay.databinding.ItemCardEmptyBinding

class EmptyPaymentCardItemProvider :
    ViewBindingBaseItemProvider<PaymentCardItemModel, ItemCardEmptyBinding>(),
    View.OnClickListener {

    var onEmptyPaymentCardClickListener: OnEmptyPaymentCardClickListener? = null

    /**
     * Must equal the ordinal that PaymentCardListAdapter.getViewType returns for EMPTY rows.
     */
    override fun viewType() = PaymentCardItemType.EMPTY.ordinal

    override fun layout() = R.layout.item_card_empty

    override fun createViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): BaseViewBindingHolder<ItemCardEmptyBinding> {
        val viewBinding = ItemCardEmptyBinding.inflate(layoutInflater, parent, false)
        return BaseViewBindingHolder(viewBinding)
    }

    override fun convert(
        helper: BaseViewBindingHolder<ItemCardEmptyBinding>,
        data: PaymentCardItemModel,
        position: Int
    ) {
        // The listener is set again on every bind. One provider instance serves all empty rows, so
        // onClick does not look at which view was tapped.
        helper.viewBinding.root.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        onEmptyPaymentCardClickListener?.onEmptyPaymentCardClick()
    }

    interface OnEmptyPaymentCardClickListener {
        fun onEmptyPaymentCardClick()
    }

}
