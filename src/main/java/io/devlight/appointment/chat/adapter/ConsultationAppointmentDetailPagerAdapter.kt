/*
 * Two-page ViewPager2, with info and dialog fragments, that wires itself up in init. Constructing
 * it sets itself as the pager adapter, links the TabLayout through TabLayoutMediator and adds a
 * divider decoration. Positions map to Page by ordinal. Tab titles are read from a string array by
 * ordinal, so the array must list titles in enum order.
 */
package io.devlight.appointment.chat.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import io.devlight.appointment.chat.R
import io.devlight.appointment.chat.detail.dialog.ConsultationDetailDialogFragment
import io.devlight.appointment.chat.detail.info.ConsultationDetailInfoFragment
import io.devlight.core.platform.extension.getDrawableCompat

class ConsultationAppointmentDetailPagerAdapter(
    context: Context,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val viewPager2: ViewPager2,
    private val tabLayout: TabLayout
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private val titles: Array<String> =
        context.resources.getStringArray(R.array.consultation_detail_tabs)
    /**
     * Identity map from position to Page: 0 is INFO and 1 is DIALOG.
     */
    private val positionPageMap: MutableMap<Int, Page> = Page.values().map { it.ordinal to it }.toMap().toMutableMap()

    enum class Page {
        INFO, DIALOG
    }

    private var pageCount: Int = Page.values().size

    init {
        // With only two pages, a limit of 1 keeps both fragments alive while the user switches
        // between them.
        viewPager2.offscreenPageLimit = 1
        // The adapter must be set before TabLayoutMediator.attach, which throws if the pager has
        // no adapter.
        viewPager2.adapter = this
        TabLayoutMediator(tabLayout, viewPager2) { tab, position ->
            val page = getPageAtPosition(position)!!
            tab.text = titles[page.ordinal]
        }.attach()
        val dividerItemDecoration =
            DividerItemDecoration(context, viewPager2.orientation)
        context.getDrawableCompat(R.drawable.bg_divider_vertical)?.let {
            dividerItemDecoration.setDrawable(it)
        }
        viewPager2.addItemDecoration(dividerItemDecoration)
    }

    /**
     * Passing false blocks swiping and disables the second tab view. Passing true restores both.
     */
    fun disableTab(isEnable: Boolean) {
        viewPager2.isUserInputEnabled = isEnable
        // The second tab view inside the tab strip
        (tabLayout.getChildAt(0) as? ViewGroup)?.getChildAt(1)?.let { it.isEnabled = isEnable }
    }

    /**
     * Returns null for any position outside the map.
     */
    fun getPageAtPosition(position: Int): Page? = positionPageMap[position]

    override fun getItemCount(): Int = pageCount

    override fun createFragment(position: Int): Fragment =
        when (positionPageMap[position]!!) {
            Page.INFO -> ConsultationDetailInfoFragment()
            Page.DIALOG -> ConsultationDetailDialogFragment()
            else -> throw IllegalStateException("Unknown page")
        }
}
