/*
 * Wires a ViewPager2 and TabLayout to the service, feedback and about-doctor pages of a doctor
 * detail screen, with tab titles taken from a string array by position. It starts at three pages
 * before any doctor is known. invalidatePager can then drop the count to two, which removes the
 * last tab, and notifyDataSetChanged makes the attached TabLayoutMediator rebuild its tabs from
 * the new count. Each position gets a newly created fragment, and any position outside 0 to 2
 * throws IllegalStateException through error.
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
import io.devlight.maintab.doctor.doctordetail.feedback.DoctorFeedbackFragment
import io.devlight.maintab.doctor.doctordetail.service.DoctorDetailServiceListFragment
import io.devlight.model.doctor.DoctorDetailModel

internal class DoctorDetailPagerAdapter(
    context: Context,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    viewPager2: ViewPager2,
    tabLayout: TabLayout
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    object Page {
        const val SERVICE = 0
        const val FEEDBACK = 1
        const val ABOUT_DOCTOR = 2
    }

    private val titles = context.resources.getStringArray(R.array.doctor_detail_tabs)

    private var pageCount = 3

    init {
        // With a limit of 2 and at most three pages, every page stays created from any selected
        // tab, so switching tabs does not recreate the fragments.
        viewPager2.offscreenPageLimit = 2
        viewPager2.adapter = this
        TabLayoutMediator(tabLayout, viewPager2) { tab, position ->
            tab.text = titles[position]
        }.attach()
        viewPager2.addItemDecoration(DividerItemDecoration(context, viewPager2.orientation).apply {
            // When the drawable lookup returns null, the decoration keeps its default divider from
            // the theme.
            context.getDrawableCompat(
                R.drawable.bg_divider_vertical
            )?.let { setDrawable(it) }
        })
    }

    // The "about doctor" page is shown only when the doctor has extra HTML info
    fun invalidatePager(doctor: DoctorDetailModel) {
        pageCount = if (doctor.extraHtmlInfo.isNotEmpty()) 3 else 2
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return pageCount
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            Page.SERVICE -> {
                DoctorDetailServiceListFragment()
            }
            Page.FEEDBACK -> {
                DoctorFeedbackFragment()
            }
            Page.ABOUT_DOCTOR -> {
                DoctorInfoFragment()
            }
            else -> {
                error("Unknown page")
            }
        }
    }
}
