/*
 * Supplies the four instruction pages to a ViewPager2. The constructor sets the pager's offscreen
 * limit and installs this adapter on it, so building the adapter is all the wiring needed.
 * createFragment turns each position into a page fragment and passes the language code to the
 * first three.
 */
package io.devlight.maintab.consultation.instruction.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import io.devlight.maintab.consultation.instruction.fragments.InstructionFirstFragment
import io.devlight.maintab.consultation.instruction.fragments.InstructionForthFragment
import io.devlight.maintab.consultation.instruction.fragments.InstructionSecondFragment
import io.devlight.maintab.consultation.instruction.fragments.InstructionThirdFragment

class InstructionPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    viewPager2: ViewPager2,
    private val lang: String
) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Fixed at 4 to match the four Page positions; any other position makes createFragment throw.
     */
    private var pageCount = 4

    object Page {
        const val FIRST = 0
        const val SECOND = 1
        const val THIRD = 2
        const val FORTH = 3
    }

    init {
        // Keeps up to two pages on each side created. From the first page, the second and third
        // exist, and the fourth is built on demand.
        viewPager2.offscreenPageLimit = 2
        viewPager2.adapter = this
    }

    override fun getItemCount() = pageCount

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            Page.FIRST -> InstructionFirstFragment.newInstance(lang)
            Page.SECOND -> InstructionSecondFragment.newInstance(lang)
            Page.THIRD -> InstructionThirdFragment.newInstance(lang)
            Page.FORTH -> InstructionForthFragment()
            else -> throw IllegalStateException("Unknown page")
        }
    }


}
