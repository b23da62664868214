/*
 * Shows a doctor appointment's detail screen as swipeable pages (info, optionally bonus,
 * optionally feedback) in a ViewPager2 whose tabs come from a string array. The constructor
 * attaches the adapter, the tab mediator and a divider. invalidatePager rebuilds the
 * position-to-page map and the page count, and every later lookup goes through that map. Item ids
 * are page ordinals, so a page keeps its identity when its position shifts.
 */
package io.devlight.appointment.doctor.adapter.page

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.devlight.appointment.doctor.R
import io.devlight.appointment.doctor.detail.bonus.DoctorAppointmentDetailBonusFragment
import io.devlight.appointment.doctor.detail.feedback.DoctorAppointmentDetailFeedbackFragment
import io.devlight.appointment.doctor.detail.info.DoctorAppointmentDetailInfoFragment
import io.devlight.core.common.extension.isFalse
import io.devlight.core.platform.extension.getDrawableCompat
import io.devlight.model.appointment.response.doctor.DoctorAppointmentModel

class DoctorAppointmentDetailPagerAdapter(
    context: Context,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    viewPager2: ViewPager2,
    tabLayout: TabLayout
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Indexed by Page ordinal, not by tab position, so the string array's order must follow the
     * enum's order.
     */
    private val titles: Array<String>
    /**
     * Until invalidatePager runs, this holds all three pages in enum order, matching the initial
     * count of 3.
     */
    private val positionPageMap: MutableMap<Int, Page>
    private var pageCount: Int = 3

    init {
        titles = context.resources.getStringArray(R.array.appointment_detail_tabs)
        positionPageMap = Page.values().map { Pair(it.ordinal, it) }.toMap().toMutableMap()
        with(viewPager2) {
            // With at most three pages, a limit of two on each side keeps every created page
            // fragment alive.
            offscreenPageLimit = 2
            adapter = this@DoctorAppointmentDetailPagerAdapter
            // Goes position to Page to ordinal: if only INFO and FEEDBACK are shown, position 1
            // gets titles[2].
            TabLayoutMediator(tabLayout, this) { tab, position ->
                tab.text = titles[getPageAtPosition(position)!!.ordinal]
            }.attach()
            val decoration = DividerItemDecoration(context, orientation).apply {
                context.getDrawableCompat(R.drawable.bg_divider_vertical)?.let(::setDrawable)
            }
            addItemDecoration(decoration)
        }
    }

    /**
     * Packs the pages into consecutive positions starting at 0. For example, with loyalty off and
     * a feedback id set, INFO goes to 0, FEEDBACK to 1, and the count is 2.
     */
    fun invalidatePager(isLoyaltyBonusAvailable: Boolean, doctor: DoctorAppointmentModel?) {
        positionPageMap.clear()
        var position = 0
        var count = 1
        positionPageMap[position] = Page.INFO
        // BONUS needs the flag and the bonus-list emptiness check via isFalse to pass, and it
        // always directly follows INFO.
        if (isLoyaltyBonusAvailable && doctor?.bonusInfo?.bonuses?.isEmpty().isFalse()) {
            positionPageMap[++position] = Page.BONUS
            count++
        }
        if (doctor?.feedbackId != null) {
            positionPageMap[++position] = Page.FEEDBACK
            count++
        }
        // getItemCount reads this field, so it must equal the number of map entries.
        pageCount = count
        notifyDataSetChanged()
    }

    fun getPageAtPosition(position: Int): Page? = positionPageMap[position]

    override fun getItemCount(): Int = pageCount

    /**
     * FEEDBACK keeps id 2 whether it sits at position 1 or 2, so its fragment is reused rather
     * than recreated.
     */
    override fun getItemId(position: Int): Long = getPageAtPosition(position)!!.ordinal.toLong()

    /**
     * Once a rebuild drops a page, its ordinal is no longer found here, which lets
     * FragmentStateAdapter discard that page's fragment.
     */
    override fun containsItem(itemId: Long): Boolean =
        positionPageMap.values.any { it.ordinal.toLong() == itemId }

    override fun createFragment(position: Int): Fragment {
        val page = positionPageMap[position]
        // A position absent from the map throws here.
        return when (page!!) {
            Page.INFO -> DoctorAppointmentDetailInfoFragment()
            Page.BONUS -> DoctorAppointmentDetailBonusFragment()
            Page.FEEDBACK -> DoctorAppointmentDetailFeedbackFragment()
        }
    }

    /**
     * The order fixes both the item ids and the title indices, so reordering changes both.
     */
    enum class Page {
        INFO,
        BONUS,
        FEEDBACK
    }
}
