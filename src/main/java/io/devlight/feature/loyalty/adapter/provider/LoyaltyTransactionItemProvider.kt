/*
 * Binds loyalty transaction models into list rows through view binding, styling each row by
 * whether the transaction is expiring. convert fills every view of a row; on the first bind of a
 * model it builds spanned bonus text and caches it on that model for later binds.
 * initStatusTextContainerWidth should run before rows are bound: it measures every status name in
 * a throwaway row and stores the widest width, which convert then applies to each status label so
 * the labels line up. Clicks go through this provider as the single listener; the row button
 * carries its model in its tag, and onClick passes that model to the optional external listener.
 */
package io.devlight.feature.loyalty.adapter.provider

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.widget.TextViewCompat
import androidx.viewbinding.ViewBinding
import io.devlight.core.common.extension.toFormattedString
import io.devlight.core.kodein.Tag
import io.devlight.core.platform.adapter.list.base.provider.ViewBindingBaseItemProvider
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.core.platform.extension.getAttributeColor
import io.devlight.core.platform.extension.getDrawableCompat
import io.devlight.core.platform.extension.setTextOrGone
import io.devlight.core.platform.toolbox.helper.TextSpanHelper
import io.devlight.feature.loyalty.R
import io.devlight.feature.loyalty.databinding.ItemLoyaltyTransactionBinding
import io.devlight.feature.loyalty.extension.getStatusColor
import io.devlight.feature.loyalty.extension.getStatusName
import io.devlight.model.loyalty.transaction.LoyaltyTransactionModel
import io.devlight.model.loyalty.transaction.LoyaltyTransactionStatus
import java.text.SimpleDateFormat

class LoyaltyTransactionItemProvider(@Tag(tag = "DATE_FORMAT_DD_DOT_MM_DOT_YYYY_HH_MM") private val dateFormatter: SimpleDateFormat) : ViewBindingBaseItemProvider<LoyaltyTransactionModel, ItemLoyaltyTransactionBinding>(), View.OnClickListener {

    companion object {
        /**
         * The view type id is the hash code of this class object, so it stays the same for the
         * life of the process.
         */
        val LOYALTY_TRANSACTIONS_ITEM = LoyaltyTransactionItemProvider::class.hashCode()
    }

    override fun layout() = R.layout.item_loyalty_transaction

    override fun viewType() = LOYALTY_TRANSACTIONS_ITEM

    override fun createViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): BaseViewBindingHolder<ItemLoyaltyTransactionBinding> = BaseViewBindingHolder(ItemLoyaltyTransactionBinding.inflate(layoutInflater, parent, false))

    /**
     * These lazy values read mContext on first access, so they are resolved during the first bind
     * rather than at construction, and each is then reused for every row.
     */
    private val formatUseBy by lazy { mContext.getString(R.string.format_loyalty_transaction_use_by_dotted) }
    private val formatId by lazy { mContext.getString(R.string.format_app_id) }

    private val hintSecondaryTxtColor by lazy { mContext.getAttributeColor(R.attr._color_txt_hint_secondary) }
    private val accentTxtColor by lazy { mContext.getAttributeColor(R.attr._color_txt_accent) }

    private val dividerColorStateList by lazy { ColorStateList.valueOf(mContext.getAttributeColor(R.attr._color_accent)) }

    /**
     * One span instance of each kind is created and attached to the cached bonus text of every
     * item.
     */
    private val regularBonusesTextColorSpan by lazy { ForegroundColorSpan(mContext.getAttributeColor(R.attr._color_txt)) }
    private val soonExpireBonusesTextColorSpan by lazy { ForegroundColorSpan(mContext.getAttributeColor(R.attr._color_accent)) }
    private val boldStyleSpan by lazy { StyleSpan(Typeface.BOLD) }

    /**
     * Starts as WRAP_CONTENT, which is negative, so convert leaves status widths alone until
     * initStatusTextContainerWidth stores a positive width.
     */
    private var statusTextContainerWidth = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun convert(
        helper: BaseViewBindingHolder<ItemLoyaltyTransactionBinding>,
        item: LoyaltyTransactionModel,
        position: Int
    ) {
        val viewBinding = helper.viewBinding
        // Expiring rows show the value and expiry date in the accent color; all other rows use the
        // secondary hint color.
        val txtColor = if (item.isExpiring) {
            accentTxtColor
        } else {
            hintSecondaryTxtColor
        }

        viewBinding.vgItemLoyaltyTransactionSoonExpireBg.isVisible = item.isExpiring

        // The model rides in the button tag so the shared onClick can tell which row was tapped.
        viewBinding.btnItemLoyaltyTransaction.tag = item
        viewBinding.btnItemLoyaltyTransaction.setOnClickListener(this)

        viewBinding.txtItemLoyaltyTransactionTitle.text = item.title

        // The spanned text is built once per model instance and stored on it, so its color
        // reflects isExpiring as it was at the first bind.
        if (item.bonusesFormatted == null) {
            initBonusesFormatted(item)
        }

        with(viewBinding.txtItemLoyaltyTransactionRemainder) {
            visibility = if (item.isExpiring) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        viewBinding.txtItemLoyaltyTransactionValue.text = item.bonusesFormatted
        viewBinding.txtItemLoyaltyTransactionValue.setTextColor(txtColor)

        with(viewBinding.vgItemLoyaltyRegularTransactionData) {
            visibility = if (item.isExpiring) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        viewBinding.txtItemLoyaltyTransactionId.text = String.format(formatId, item.id.toString())

        viewBinding.txtItemLoyaltyTransactionStatus.text = item.status.getStatusName(mContext)
        TextViewCompat.setCompoundDrawableTintList(
            viewBinding.txtItemLoyaltyTransactionStatus,
            ColorStateList.valueOf(item.status.getStatusColor(mContext))
        )
        // Resizes only when a positive shared width exists and the label is not already set to it.
        // If the recycled label was last laid out wider, say 180 px against a shared 160, the
        // shared width grows to 180 and later rows receive 180 too.
        if (statusTextContainerWidth > 0 && viewBinding.txtItemLoyaltyTransactionStatus.layoutParams.width != statusTextContainerWidth) {
            viewBinding.txtItemLoyaltyTransactionStatus.updateLayoutParams {
                if (viewBinding.txtItemLoyaltyTransactionStatus.width > statusTextContainerWidth) {
                    statusTextContainerWidth = viewBinding.txtItemLoyaltyTransactionStatus.width
                }
                width = statusTextContainerWidth
            }
        }

        viewBinding.txtItemLoyaltyTransactionDescription.text = item.description

        viewBinding.txtItemLoyaltyTransactionCreatedDate.text = dateFormatter.format(item.date)

        viewBinding.txtItemLoyaltyTransactionExpiredDate.setTextOrGone(
            with(item) {
                // The expiry date appears only for expiring or CREDITED transactions; any other
                // status passes an empty string to setTextOrGone.
                if (isExpiring || status == LoyaltyTransactionStatus.CREDITED) {
                    String.format(formatUseBy, dateFormatter.format(expireDate))
                } else {
                    ""
                }
            }
        )

        viewBinding.txtItemLoyaltyTransactionExpiredDate.setTextColor(txtColor)

        with(viewBinding.vItemLoyaltyTransactionDivider) {
            // A null tint clears the accent, so a recycled divider from an expiring row does not
            // keep it.
            backgroundTintList = if (item.isExpiring) {
                dividerColorStateList
            } else {
                null
            }
        }
    }

    private fun initBonusesFormatted(item: LoyaltyTransactionModel) {
        // The pattern groups thousands and keeps two decimals, for example "1,234.50"; the text
        // before the first "." (here "1,234") is then made bold and colored. If the text has no
        // ".", the whole string is styled.
        val bonusesFormatted = item.bonus.toFormattedString("#,###,##0.00", 100.0)
        // Both branches differ only in the color span they apply.
        item.bonusesFormatted = if (item.isExpiring) {
            TextSpanHelper.customize(
                bonusesFormatted,
                bonusesFormatted.substringBefore("."),
                applyForegroundColorSpan = true,
                applyStyleSpan = true,
                foregroundColorSpan = soonExpireBonusesTextColorSpan,
                styleSpan = boldStyleSpan
            )
        } else {
            TextSpanHelper.customize(
                bonusesFormatted,
                bonusesFormatted.substringBefore("."),
                applyForegroundColorSpan = true,
                applyStyleSpan = true,
                foregroundColorSpan = regularBonusesTextColorSpan,
                styleSpan = boldStyleSpan
            )
        }
    }

    // Measures the widest status label (plus its dot indicator) so every row can share the same status width.
    fun initStatusTextContainerWidth(context: Context): Boolean {
        // runCatching turns any failure, including inflation errors or the non-null assertion on
        // an empty status list, into null, so the method returns true only when a positive width
        // was computed.
        return context.runCatching {
            with(ItemLoyaltyTransactionBinding.inflate(LayoutInflater.from(context))) {
                val dotWidth = getDrawableCompat(R.drawable.ic_dot_indicator)?.intrinsicWidth ?: 0
                val dotPadding = txtItemLoyaltyTransactionStatus.compoundDrawablePadding
                statusTextContainerWidth =
                    LoyaltyTransactionStatus.values()
                        .map {
                            txtItemLoyaltyTransactionStatus.text = it.getStatusName(context)
                            // A very large AT_MOST width lets each name take its natural width,
                            // and the height spec reuses the previous measured height, which is 0
                            // on the first pass.
                            txtItemLoyaltyTransactionStatus.measure(
                                View.MeasureSpec.makeMeasureSpec(200_000, View.MeasureSpec.AT_MOST),
                                View.MeasureSpec.makeMeasureSpec(
                                    txtItemLoyaltyTransactionStatus.measuredHeight,
                                    View.MeasureSpec.AT_MOST
                                )
                            )
                            txtItemLoyaltyTransactionStatus.measuredWidth
                        }
                        .maxOrNull()!!
                // Adds room for the dot drawable and its padding: a widest name of 150 px with a
                // 12 px dot and 8 px padding gives 170.
                statusTextContainerWidth += dotWidth + dotPadding
                statusTextContainerWidth
            }
        }.getOrNull()
            ?.let { it > 0 } ?: false
    }

    var onLoyaltyTransactionItemClickListener: OnLoyaltyTransactionItemClickListener? = null

    override fun onClick(v: View?) {
        // Taps are ignored when no listener is set or when the view tag does not hold a
        // LoyaltyTransactionModel.
        onLoyaltyTransactionItemClickListener ?: return
        onLoyaltyTransactionItemClickListener?.onLoyaltyTransactionItemClick(v?.tag as? LoyaltyTransactionModel ?: return)
    }

    /**
     * Implemented by the screen that owns the list, which receives the tapped transaction.
     */
    interface OnLoyaltyTransactionItemClickListener {
        fun onLoyaltyTransactionItemClick(transactionModel: LoyaltyTransactionModel)
    }
}
