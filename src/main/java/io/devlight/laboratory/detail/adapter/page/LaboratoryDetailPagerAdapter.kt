/*
 * Sets up a three-page ViewPager2 for the laboratory detail screen. The adapter installs itself on
 * the pager, links the pager to a TabLayout titled from a string array and adds a vertical
 * divider. Pages are created by position through the Page constants.
 */
package io.devlight.laboratory.detail.adapter.page

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import io.devlight.core.platform.extension.getDrawableCompat
import io.devlight.laboratory.affiliate.list.LaboratoryAffiliateHostFragment
import io.devlight.laboratory.detail.R
import io.devlight.laboratory.detail.info.LaboratoryInfoFragment
import io.devlight.laboratory.feedback.list.LaboratoryFeedbackListFragment

class LaboratoryDetailPagerAdapter internal constructor(
    context: Context,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    viewPager2: ViewPager2,
    tabLayout: TabLayout
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private val titles = context.resources.getStringArray(R.array.laboratory_detail_tabs)

    init {
        viewPager2.apply {
            // With three pages, a limit of 2 keeps every page alive from any position: from page
            // 0, pages 1 and 2 are both within two steps.
            offscreenPageLimit = 2
            adapter = this@LaboratoryDetailPagerAdapter
        }
        // Must follow the adapter assignment, since TabLayoutMediator.attach fails on a pager with
        // no adapter; titles needs at least three entries.
        TabLayoutMediator(tabLayout, viewPager2) { tab, position ->
            tab.text = titles[position]
        }.attach()

        val dividerItemDecoration = DividerItemDecoration(context, viewPager2.orientation).apply {
            // If the lookup returns null, the decoration keeps its default divider.
            context.getDrawableCompat(R.drawable.bg_divider_vertical)?.let { setDrawable(it) }
        }

        viewPager2.addItemDecoration(dividerItemDecoration)
    }

    override fun createFragment(position: Int): Fragment = when (position) {
        Page.AFFILIATE -> LaboratoryAffiliateHostFragment()
        Page.FEEDBACK -> LaboratoryFeedbackListFragment()
        Page.ABOUT_LABORATORY -> LaboratoryInfoFragment()
        else -> throw IllegalStateException("Unknown page")
    }

    /**
     * Must agree with the Page constants and titles; any position outside 0..2 makes
     * createFragment throw.
     */
    override fun getItemCount() = 3

    internal object Page {
        const val AFFILIATE = 0
        const val FEEDBACK = 1
        const val ABOUT_LABORATORY = 2
    }
}
