/*
 * Shows six month chips in a RecyclerView and lets the user pick a run of whole months by tapping
 * them. The chips hold the first day of the current month and the five before it, in UTC. Each
 * chip's tag stores its month-start Date. onClick turns the tapped month into its first and last
 * instant and widens the stored range, or clears the range. The selectedDateRange setter re-checks
 * the chips on screen and notifies the listener, while convert checks chips as they are bound, and
 * both use isInSelectedDateRange.
 */
package io.devlight.feature.loyalty.adapter

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import io.devlight.core.common.extension.UTC_TIMEZONE
import io.devlight.core.common.extension.UtcCalendar
import io.devlight.core.common.extension.clearTime
import io.devlight.core.common.extension.endOfTheDay
import io.devlight.core.common.language.Language
import io.devlight.core.common.proxy.Proxy
import io.devlight.core.kodein.Tag
import io.devlight.core.platform.adapter.list.base.SimpleBaseViewBindingAdapter
import io.devlight.core.platform.adapter.list.base.viewholder.BaseViewBindingHolder
import io.devlight.feature.loyalty.base.widget.custom.CheckableChipView
import io.devlight.feature.loyalty.databinding.ItemLoyaltyChipBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class LoyaltyTransactionDateFilterListAdapter(
    @Tag(tag = "LANGUAGE")
    private val localeProxy: Proxy<Language>,
) : SimpleBaseViewBindingAdapter<Date, ItemLoyaltyChipBinding>(ArrayList()), View.OnClickListener {

    var onDateRangeSelectedListener: OnLoyaltyTransactionDateFilterRangeSelectedListener? = null

    /**
     * Each set, including a set to null from onClick, updates only the chips currently attached to
     * the RecyclerView, and chips bound later pick up the range in convert. The listener is told
     * on every set.
     */
    var selectedDateRange: Pair<Date, Date>? = null
        set(value) {
            field = value
            val viewToCheck = recyclerViewInstance?.children?.filterIsInstance<CheckableChipView>()
            if (value == null) {
                viewToCheck?.forEach { view ->
                    view.isChecked = false
                }
            } else {
                // Children without a Date tag are skipped rather than unchecked.
                viewToCheck?.forEach { view ->
                    (view.tag as? Date ?: return@forEach).let { date ->
                        view.isChecked = isInSelectedDateRange(date)
                    }
                }
            }
            onDateRangeSelectedListener?.onLoyaltyTransactionDateFilterRangeChanged(selectedDateRange)
        }

    /**
     * Month abbreviation in the chosen language's locale, formatted in UTC so the label matches
     * the UTC month start stored in the tag.
     */
    private val dateFormatter =
        SimpleDateFormat("MMM", localeProxy.get().locale).apply {
            timeZone = UTC_TIMEZONE
        }
    val test = SimpleDateFormat("dd MMM yyyy HH:mm", localeProxy.get().locale)
        .apply {
            timeZone = UTC_TIMEZONE
        }
    /**
     * Scratch calendar reused by onClick, so its time is overwritten on every tap.
     */
    private val utcCalendar = UtcCalendar.getInstance()

    init {
        // First days of the current and the five previous months, oldest first
        val datesList = ArrayList<Date>()
        val calendar = UtcCalendar.getInstance()
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.clearTime()
        // Adding at index 0 while stepping back gives oldest first: if the current month is March,
        // the list becomes Oct, Nov, Dec, Jan, Feb, Mar.
        repeat(6) {
            val date = calendar.time
            datesList.add(0, date)
            calendar.add(Calendar.MONTH, -1)
        }
        setNewData(datesList)
    }

    override fun onCreateDefViewBindingHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewBindingHolder<ItemLoyaltyChipBinding> =
        BaseViewBindingHolder<ItemLoyaltyChipBinding>(
            viewBinding = ItemLoyaltyChipBinding.inflate(
                mLayoutInflater,
                parent,
                false
            )
        )

    override fun convert(helper: BaseViewBindingHolder<ItemLoyaltyChipBinding>, item: Date) {
        helper.viewBinding.root.apply {
            // The tag lets onClick and the selectedDateRange setter read the chip's month without
            // an adapter position.
            tag = item
            text = dateFormatter.format(item)
            isChecked = isInSelectedDateRange(item)
            setOnClickListener(this@LoyaltyTransactionDateFilterListAdapter)
        }
    }

    /**
     * Inclusive at both ends, so a month start equal to the range start or end counts as selected.
     */
    private fun isInSelectedDateRange(date: Date): Boolean =
        selectedDateRange?.let { (selectedDateRangeStart, selectedDateRangeEnd) ->
            date.time == selectedDateRangeStart.time ||
                    date.time == selectedDateRangeEnd.time ||
                    date.after(selectedDateRangeStart) && date.before(selectedDateRangeEnd)
        } ?: false

    override fun onClick(view: View) {
        val viewToCheck = view as? CheckableChipView ?: return
        val selectedDate = viewToCheck.tag as? Date ?: return
        utcCalendar.time = selectedDate
        utcCalendar.clearTime()
        utcCalendar.set(Calendar.DAY_OF_MONTH, 1)
        val startOfMonth = utcCalendar.time
        utcCalendar.time = selectedDate
        // getActualMaximum gives the real month length, for example 29 for February 2024, and
        // endOfTheDay then moves to that day's last instant.
        utcCalendar.set(Calendar.DAY_OF_MONTH, utcCalendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        utcCalendar.endOfTheDay()
        val endOfMonth = utcCalendar.time
        // Tapping an unchecked chip widens the range. If the range is Jan 1 to Jan 31, tapping Mar
        // gives Jan 1 to Mar 31, and Feb also shows as checked. Tapping a checked chip clears the
        // whole range.
        selectedDateRange = if (!viewToCheck.isChecked) {
            val mSelectedDateRange = selectedDateRange
            if (mSelectedDateRange == null) {
                startOfMonth to endOfMonth
            } else {
                val min = listOf(startOfMonth, mSelectedDateRange.first).minBy { it.time }
                val max = listOf(endOfMonth, mSelectedDateRange.second).maxBy { it.time }
                min to max
            }
        } else null
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Change animations are off, so chips that are rebound with a new checked state do not
        // cross-fade.
        recyclerView.itemAnimator = DefaultItemAnimator().apply {
            supportsChangeAnimations = false
        }
    }

    interface OnLoyaltyTransactionDateFilterRangeSelectedListener {

        fun onLoyaltyTransactionDateFilterRangeChanged(selectedDateRange: Pair<Date, Date>?)
    }
}
