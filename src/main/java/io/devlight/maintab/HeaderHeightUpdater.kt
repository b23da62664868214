/*
 * Sets the search header's height to the current step height plus a step value, never below the
 * height of its content.
 */
package io.devlight.maintab

import androidx.core.view.updateLayoutParams
import io.devlight.maintab.databinding.FragmentMainTabBinding

private class HeaderHeightUpdater(private val binding: FragmentMainTabBinding) : (Int, Int) -> Unit {

    override fun invoke(currentStepHeight: Int, stepValue: Int) {
        binding.vgMainHeaderSearch.updateLayoutParams {
            // For example, 200 + (-80) = 120 with a content height of 150 gives 150.
            height = (currentStepHeight + stepValue)
                    .coerceAtLeast(binding.vgMainHeaderSearchContent.height)
        }
    }
}
