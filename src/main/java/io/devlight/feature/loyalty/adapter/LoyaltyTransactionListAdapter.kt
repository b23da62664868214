/*
 * Shows loyalty transactions in a list that can start with one header row for bonuses that expire
 * soon, stored in the data as a bare Long. setNewData builds that mixed list, sets a shared flag
 * for whether the header exists, and re-attaches a snap helper whose offset depends on the flag
 * and the stored header height. getViewType sends Long items to the header provider and
 * transaction models to the item provider. Attaching to a RecyclerView reads the header height,
 * turns off change animations and adds a floating-header decoration, which pins position 0 while
 * the flag is set.
 */
package io.devlight.feature.loyalty.adapter

import android.animation.AnimatorInflater
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import io.devlight.core.platform.R
import io.devlight.core.platform.adapter.list.base.SimpleMultiTypeViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.provider.ViewBindingBaseItemProvider
import io.devlight.core.platform.toolbox.helper.recyclerview.snap.OffsetGravitySnapHelper
import io.devlight.core.platform.toolbox.itemdecorator.FloatingHeaderItemClickableDecoration
import io.devlight.core.platform.toolbox.util.BaseDiffUtil
import io.devlight.feature.loyalty.adapter.provider.LoyaltyTransactionItemProvider
import io.devlight.feature.loyalty.adapter.provider.LoyaltyTransactionSoonExpireBonusesHeaderItemProvider
import io.devlight.feature.loyalty.databinding.ItemLoyaltySoonExpireBonusesHeaderBinding
import io.devlight.model.loyalty.transaction.LoyaltyTransactionModel
import io.devlight.model.loyalty.transaction.LoyaltyTransactionResponseModel

internal class LoyaltyTransactionListAdapter(
    private val loyaltyTransactionItemProvider: LoyaltyTransactionItemProvider,
    private val loyaltyTransactionSoonExpireBonusesHeaderItemProvider: LoyaltyTransactionSoonExpireBonusesHeaderItemProvider
) : SimpleMultiTypeViewBindingAdapter<Any>() {

    override var shouldRecyclerViewHasFixedSize: Boolean = true

    /**
     * Each provider renders one of the two view types that getViewType returns.
     */
    override val itemProviders: List<ViewBindingBaseItemProvider<out Any, out ViewBinding>> =
        listOf(
            loyaltyTransactionItemProvider,
            loyaltyTransactionSoonExpireBonusesHeaderItemProvider
        )

    /**
     * Stored only in the provider, so the adapter keeps no copy of the listener.
     */
    var onLoyaltyTransactionItemClickListener: LoyaltyTransactionItemProvider.OnLoyaltyTransactionItemClickListener?
        get() = loyaltyTransactionItemProvider.onLoyaltyTransactionItemClickListener
        set(value) {
            loyaltyTransactionItemProvider.onLoyaltyTransactionItemClickListener = value
        }

    var onLoyaltyTransactionSoonExpireHeaderItemClickListener: LoyaltyTransactionSoonExpireBonusesHeaderItemProvider.OnLoyaltyTransactionSoonExpireHeaderItemClickListener?
        get() = loyaltyTransactionSoonExpireBonusesHeaderItemProvider.onLoyaltyTransactionSoonExpireHeaderItemClickListener
        set(value) {
            loyaltyTransactionSoonExpireBonusesHeaderItemProvider.onLoyaltyTransactionSoonExpireHeaderItemClickListener =
                value
        }

    /**
     * False until the first setNewData call, which is the only place that writes it; the snap
     * setup and the floating-header callbacks read it.
     */
    private var hasExpireSoonBonusesHeader: Boolean = false

    fun setNewData(expireSoonBonuses: Long, transactions: List<LoyaltyTransactionModel>) {
        val newData = mutableListOf<Any>()
        // Only a positive count adds the header: with 150 the list is [150, t1, t2…] and
        // transactions start at index 1; with 0 they start at index 0.
        hasExpireSoonBonusesHeader = expireSoonBonuses > 0L
        if (hasExpireSoonBonusesHeader) {
            newData.add(expireSoonBonuses)
        }
        newData.addAll(transactions)
        super.setNewData(newData)


        // Nothing happens here when no RecyclerView instance is available, so the snap behaviour
        // is only set up after attachment.
        recyclerViewInstance?.apply {
            // Each call creates a new snap helper, and SnapHelper.attachToRecyclerView throws if
            // an OnFlingListener is already set, so the old one is cleared first.
            onFlingListener = null
            // Snap below the floating header when it is shown
            if (hasExpireSoonBonusesHeader && headerHeight > 0) {
                OffsetGravitySnapHelper(Gravity.TOP, headerHeight)
            } else {
                onFlingListener = null
                OffsetGravitySnapHelper(Gravity.TOP)
            }.attachToRecyclerView(this)
        }
    }

    fun setNewData(transactionResponseModel: LoyaltyTransactionResponseModel) {
        setNewData(
            expireSoonBonuses = transactionResponseModel.expireSoonBonus,
            transactions = transactionResponseModel.transactions
        )
    }

    /**
     * A Long can only be the header, because setNewData puts no other Long in the list; any other
     * type throws.
     */
    override fun getViewType(t: Any): Int =
        when (t) {
            is LoyaltyTransactionModel -> LoyaltyTransactionItemProvider.LOYALTY_TRANSACTIONS_ITEM

            is Long -> LoyaltyTransactionSoonExpireBonusesHeaderItemProvider.LOYALTY_TRANSACTIONS_SOON_EXPIRE_HEADER

            else -> throw NotImplementedError(
                "LoyaltyTransactionListAdapter must implement all passed data types (${t.javaClass.name})"
            )
        }

    override fun obtainDiffUtils(oldData: List<Any>, newData: List<Any>): BaseDiffUtil<Any> =
        object : BaseDiffUtil<Any>(this, oldData, newData) {
            override fun areRegularItemsTheSame(
                oldItemPosition: Int,
                newItemPosition: Int
            ): Boolean =
                if (oldItemPosition == 0 && newItemPosition == 0) {
                    (oldList[oldItemPosition] is Long) &&
                        (newList[newItemPosition] is Long)
                } else {
                    super.areRegularItemsTheSame(oldItemPosition, newItemPosition)
                }
        }

    /**
     * Pixel offset of the btn_height_min dimension, filled in on attach and used as the snap
     * offset under the header.
     */
    private var headerHeight = 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // When this returns true, every bound row is rebound so it uses the measured width.
        if (loyaltyTransactionItemProvider.initStatusTextContainerWidth(recyclerView.context)) {
            notifyDataSetChanged()
        }

        headerHeight = recyclerView.resources.getDimensionPixelOffset(R.dimen.btn_height_min)

        recyclerView.apply {
            itemAnimator = DefaultItemAnimator().apply {
                // Changed rows, such as a header whose count was updated, rebind in place without
                // the cross-fade.
                supportsChangeAnimations = false
            }
            addItemDecoration(
                FloatingHeaderItemClickableDecoration(
                    recyclerView,
                    object :
                        FloatingHeaderItemClickableDecoration.StickyHeaderClickableInterface {
                        // While the header exists, every item maps to header position 0;
                        // NO_POSITION means no floating header is drawn.
                        override fun getHeaderPositionForItem(itemPosition: Int): Int =
                            if (hasExpireSoonBonusesHeader) {
                                0
                            } else {
                                RecyclerView.NO_POSITION
                            }

                        override fun getHeaderLayout(headerPosition: Int): Int =
                            loyaltyTransactionSoonExpireBonusesHeaderItemProvider.layout()

                        // If the item at that position is not a Long, the header view is left
                        // unbound; each bind also sets the elevation state-list animator again.
                        override fun bindHeaderData(header: View, headerPosition: Int) {
                            (mData[headerPosition] as? Long)?.let {
                                ItemLoyaltySoonExpireBonusesHeaderBinding.bind(header)
                                    .also { loyaltySoonExpireBonusesHeaderItemBinding ->
                                        loyaltyTransactionSoonExpireBonusesHeaderItemProvider.bindItem(
                                            viewBinding = loyaltySoonExpireBonusesHeaderItemBinding,
                                            item = it
                                        )
                                        loyaltySoonExpireBonusesHeaderItemBinding.root.stateListAnimator =
                                            AnimatorInflater.loadStateListAnimator(
                                                this@LoyaltyTransactionListAdapter.mContext,
                                                R.animator.sla_elevation
                                            )
                                    }
                            }
                        }

                        // getOrNull makes out-of-range positions return false instead of throwing.
                        override fun isHeader(itemPosition: Int): Boolean =
                            mData.getOrNull(itemPosition) is Long
                    }
                )
            )
        }
    }


}
