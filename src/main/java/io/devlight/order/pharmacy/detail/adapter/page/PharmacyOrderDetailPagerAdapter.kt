/*
 * Builds a two-page ViewPager2 of order-detail fragments and wires everything up in its own
 * constructor. It sets itself as the pager's adapter, attaches tab titles from a string array
 * through TabLayoutMediator, and adds a divider decoration. Page positions follow the ordinals of
 * the Page enum, so the enum order, the titles array and createFragment must stay aligned when a
 * page is added or moved.
 */
package io.devlight.order.pharmacy.detail.adapter.page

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
import io.devlight.order.pharmacy.detail.R
import io.devlight.order.pharmacy.detail.info.PharmacyOrderDetailInfoFragment
import io.devlight.order.pharmacy.detail.medicaments.PharmacyOrderDetailMedicamentListFragment

class PharmacyOrderDetailPagerAdapter(
    context: Context,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    viewPager2: ViewPager2,
    tabLayout: TabLayout,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Indexed by tab position in the mediator, so the array needs at least one entry per Page
     * value, or building a tab throws an index error.
     */
    private val titles: Array<String> = context.resources.getStringArray(R.array.pharmacy_order_detail_tabs)

    /**
     * Derived from the enum, so it is 2 with INFO and MEDICAMENTS.
     */
    private var pageCount: Int = Page.values().size

    init {
        //init pager
        viewPager2.offscreenPageLimit = (pageCount - 1).coerceAtLeast(1)
        // Must come before the mediator is attached, because TabLayoutMediator.attach throws if
        // the pager has no adapter yet.
        viewPager2.adapter = this

        //init tab
        TabLayoutMediator(tabLayout, viewPager2) { tab, position ->
            tab.text = titles[position]
        }.attach()

        //init decorator
        val dividerItemDecorator = DividerItemDecoration(context, viewPager2.orientation)
        // If the drawable cannot be resolved, the decoration keeps its default divider.
        context.getDrawableCompat(R.drawable.bg_divider_vertical)?.let { divider ->
            dividerItemDecorator.setDrawable(divider)
        }
        viewPager2.addItemDecoration(dividerItemDecorator)
    }

    override fun getItemCount(): Int = pageCount

    override fun createFragment(position: Int): Fragment {
        // Position 0 maps to INFO and 1 to MEDICAMENTS; any other position throws.
        return when (position) {
            Page.INFO.ordinal -> {
                PharmacyOrderDetailInfoFragment()
            }
            Page.MEDICAMENTS.ordinal -> {
                PharmacyOrderDetailMedicamentListFragment()
            }
            else -> throw IllegalStateException("Unknown page")
        }
    }

    enum class Page {
        INFO,
        MEDICAMENTS,
    }
}
