/*
 * Drives a tabbed ViewPager2 of doctor detail pages for consultations. The constructor makes
 * itself the pager's adapter, labels each tab from a string array by position, and adds a divider
 * decoration. The page count starts at two, so only the slots and feedback pages exist until
 * invalidatePager is called with a doctor model; then the pager and the attached tabs rebuild.
 * createFragment maps each position to a fresh fragment through the Page constants.
 */
package io.devlight.maintab.doctor.adapter.page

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
import io.devlight.maintab.R
import io.devlight.maintab.doctor.doctordetail.doctorinfo.DoctorInfoFragment
import io.devlight.maintab.doctor.doctordetail.feedback.DoctorConsultationFeedbackFragment
import io.devlight.maintab.doctor.doctordetail.slots.DoctorSlotsFragment
import io.devlight.model.doctor.DoctorModel

internal class ConsultationDoctorDetailPagerAdapter(
    context: Context,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    viewPager2: ViewPager2,
    tabLayout: TabLayout
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    object Page {
        const val SLOTS = 0
        const val FEEDBACK = 1
        const val ABOUT_DOCTOR = 2
    }

    private val titles = context.resources.getStringArray(R.array.consultation_doctor_detail_tabs)

    private var pageCount = 2

    init {
        viewPager2.offscreenPageLimit = 1
        // The adapter is set before the mediator attaches, because TabLayoutMediator.attach throws
        // when the pager has no adapter yet. The titles array must hold at least as many entries
        // as pageCount, or the lookup by position fails.
        viewPager2.adapter = this
        TabLayoutMediator(tabLayout, viewPager2) { tab, position ->
            tab.text = titles[position]
        }.attach()
        viewPager2.addItemDecoration(
            DividerItemDecoration(context, viewPager2.orientation).apply {
                context.getDrawableCompat(R.drawable.bg_divider_vertical)?.let { setDrawable(it) }
            }
        )
    }

    // A third page is counted only when the doctor has extra HTML info
    fun invalidatePager(doctor: DoctorModel) {
        pageCount = if (doctor.extraHtmlInfo.isNotEmpty()) 3 else 2
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return pageCount
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            Page.SLOTS -> DoctorSlotsFragment()
            Page.FEEDBACK -> DoctorConsultationFeedbackFragment()
            Page.ABOUT_DOCTOR -> DoctorInfoFragment()
            else -> error("Unknown page")
        }
    }
}
