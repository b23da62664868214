/*
 * Hosts the four appointment tabs in a ViewPager2 and sets up their tab titles and page dividers.
 * The constructor installs itself as the pager's adapter and attaches the tab mediator, so
 * constructing it is the whole setup. The Page constants are the shared position numbering.
 * createFragment maps them to fragments, and AppointmentViewModel uses them to pick which search
 * flag applies.
 */
package io.devlight.appointment.adapter.page

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.devlight.appointment.R
import io.devlight.appointment.chat.ConsultationListFragment
import io.devlight.appointment.doctor.DoctorAppointmentListFragment
import io.devlight.appointment.laboratory.list.LaboratoryAppointmentListFragment
import io.devlight.core.platform.extension.getDrawableCompat
import io.devlight.order.pharmacy.list.PharmacyOrderListFragment

class AppointmentPagerAdapter(
    context: Context,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    viewPager2: ViewPager2,
    tabLayout: TabLayout
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Indexed by tab position, so the string array needs at least four entries or the title lookup
     * throws.
     */
    private val titles = context.resources.getStringArray(R.array.appointment_tabs)

    init {
        // With four pages, a limit of three on each side lets all fragments stay alive at once.
        viewPager2.offscreenPageLimit = 3
        // Must come before attach, since TabLayoutMediator requires the pager to already have an
        // adapter.
        viewPager2.adapter = this
        TabLayoutMediator(tabLayout, viewPager2) { tab, position ->
            tab.text = titles[position]
        }.attach()
        val decoration = DividerItemDecoration(context, viewPager2.orientation)
        // If the drawable resolves to null, the decoration keeps its default divider.
        context.getDrawableCompat(R.drawable.bg_divider_vertical)?.let { divider ->
            decoration.setDrawable(divider)
        }
        viewPager2.addItemDecoration(decoration)
    }

    override fun createFragment(position: Int): Fragment = when (position) {
        Page.CONSULTATION -> ConsultationListFragment()
        Page.DIAGNOSTIC -> DoctorAppointmentListFragment()
        Page.ANALYSIS -> LaboratoryAppointmentListFragment()
        Page.PHARMACY -> PharmacyOrderListFragment()
        else -> throw IllegalStateException("Unknown page")
    }

    /**
     * Must match the Page constants, because a higher count would reach the throwing branch in
     * createFragment.
     */
    override fun getItemCount(): Int = 4

    object Page {
        const val CONSULTATION = 0
        const val DIAGNOSTIC = 1
        const val ANALYSIS = 2
        const val PHARMACY = 3
    }
}
