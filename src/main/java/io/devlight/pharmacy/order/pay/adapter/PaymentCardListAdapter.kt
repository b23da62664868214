/*
 * Shows the saved payment cards as a horizontal, page-snapping list that always ends with one
 * extra "empty card" row. setPaymentCardData turns the cards into DATA rows and appends the EMPTY
 * row. The two item providers draw the rows, chosen by matching the enum ordinal returned from
 * getViewType. Clicks on the empty row reach the adapter through EmptyPaymentCardItemProvider's
 * listener and are passed on to onPaymentCardClickListener. Snapping to a row reports that row's
 * card as the selected one.
 */
package io.devlight.pharmacy.order.pay.adapter

import android.content.Context
import androidx.core.view.forEach
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import io.devlight.core.platform.adapter.list.base.SimpleMultiTypeViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.provider.ViewBindingBaseItemProvider
import io.devlight.core.platform.toolbox.helper.recyclerview.snap.PagerSnapHelper
import io.devlight.core.platform.toolbox.itemdecorator.SpaceItemDecoration
import io.devlight.model.payment.PaymentCardModel
import io.devlight.pharmacy.order.pay.R
import io.devlight.pharmacy.order.pay.adapter.provider.EmptyPaymentCardItemProvider
import io.devlight.pharmacy.order.pay.adapter.provider.PaymentCardItemProvider

class PaymentCardListAdapter(
    context: Context,
    private val emptyPaymentCardItemProvider: EmptyPaymentCardItemProvider,
    paymentCardItemProvider: PaymentCardItemProvider
) : SimpleMultiTypeViewBindingAdapter<PaymentCardItemModel>(),
    EmptyPaymentCardItemProvider.OnEmptyPaymentCardClickListener {

    private val regularItemOffset = context.resources.getDimensionPixelSize(R.dimen.offset_4)

    /**
     * Each provider's viewType matches one ordinal from getViewType: EMPTY gives 0 and DATA gives
     * 1.
     */
    override val itemProviders: List<ViewBindingBaseItemProvider<PaymentCardItemModel, out ViewBinding>> =
        listOf(emptyPaymentCardItemProvider, paymentCardItemProvider)

    init {
        isLayoutAnimationEnabled = false
    }


    var onPaymentCardClickListener: OnPaymentCardClickListener? = null

    override fun getViewType(t: PaymentCardItemModel) = t.paymentCardItemType.ordinal

    /**
     * Wires only the empty provider passed to the constructor. Its clicks come back through
     * onEmptyPaymentCardClick below.
     */
    override fun configureItemProviders() {
        emptyPaymentCardItemProvider.onEmptyPaymentCardClickListener = this
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Uses the same pixel offset for all four spacing arguments after the leading 0.
        with(regularItemOffset) {
            recyclerView.addItemDecoration(SpaceItemDecoration(0, this, this, this, this))
        }

        // Takes the position the snap helper settled on. getOrNull ignores positions outside data.
        // For the trailing EMPTY row the listener receives null, because that row holds no card.
        val positionToListener = { position: Int ->
            data.getOrNull(position)?.apply {
                onPaymentCardClickListener?.onPaymentCardSelected(paymentCardModel)

                // Asks each child view now on screen to lay itself out again after a snap.
                recyclerViewInstance?.run {
                    forEach {
                        it.requestLayout()
                    }
                }
            }
            Unit
        }
        // The decoration and the snap helper are added again each time the adapter is attached.
        PagerSnapHelper(onSnap = positionToListener).attachToRecyclerView(recyclerView)
    }

    /**
     * Replaces all rows. For example, two cards give [DATA, DATA, EMPTY], and an empty list gives
     * only [EMPTY].
     */
    fun setPaymentCardData(data: List<PaymentCardModel>) {
        this@PaymentCardListAdapter.setNewData(
            data.map { PaymentCardItemModel(paymentCardModel = it) }
                .toMutableList()
                .apply {
                    add(PaymentCardItemModel(paymentCardItemType = PaymentCardItemType.EMPTY))
                }
        )
    }

    override fun onEmptyPaymentCardClick() {
        onPaymentCardClickListener?.onEmptyPaymentCardClick()
    }

    interface OnPaymentCardClickListener {
        fun onEmptyPaymentCardClick()
        /**
         * Called with null when the snapped row is the empty-card row.
         */
        fun onPaymentCardSelected(paymentCardModel: PaymentCardModel?)
    }

}
