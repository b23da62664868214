/*
 * Builds a one-page ViewPager2 of consultation filter fragments and wires it to a TabLayout when
 * the adapter is constructed. The init block installs the adapter on the pager, turns off swiping
 * and attaches a TabLayoutMediator that labels each tab from a string-array resource by position.
 * The page fragment gets a bundle with screen type 0 and the online flag given to the constructor.
 */
package io.devlight.maintab.consultation.filters

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.devlight.maintab.R

/**
 * Фабрика фрагментов
 */
internal class ConsultationFiltersViewPagerAdapter(
    context: Context,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    viewPager2: ViewPager2,
    tabLayout: TabLayout,
    private val isOnline: Boolean
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Read by tab position, so the array needs at least SIZE entries; with SIZE 1 only titles[0]
     * is used.
     */
    private val titles = context.resources.getStringArray(R.array.consultation_filter_tabs)

    init {
        viewPager2.isUserInputEnabled = false
        // The adapter must be set before the mediator's attach(), which fails on a pager with no
        // adapter.
        viewPager2.adapter = this
        viewPager2.offscreenPageLimit = 1
        TabLayoutMediator(tabLayout, viewPager2) { tab, position ->
            tab.text = titles[position]
        }.also { it.attach() }
    }

    override fun getItemCount(): Int = SIZE

    /**
     * Only position 0 is valid; any other position throws, which getItemCount keeping the count at
     * 1 rules out.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        Page.SPECIALIZATIONS -> ConsultationFiltersFragment.newInstance(
            bundleOf("screen_type" to 0, "is_online" to isOnline)
        )
        else -> throw RuntimeException()
    }

    object Page {
        const val SPECIALIZATIONS = 0
    }

    private companion object {
        private const val SIZE = 1
    }
}
