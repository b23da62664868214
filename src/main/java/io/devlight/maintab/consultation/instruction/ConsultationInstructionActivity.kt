/*
 * Runs a four-step instruction screen in which a ViewPager2 and a step indicator are kept on the
 * same page. configureView builds the pager adapter from the view model's language code, registers
 * a page-change callback and links indicator taps to the pager. The callback moves the indicator
 * and relabels the main button on every page change, and onClick moves the pager forward or back
 * or closes the screen. Position 3 is treated as the last step in both onClick and the callback.
 * onDestroy unregisters the callback that configureView registered.
 */
package io.devlight.maintab.consultation.instruction

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.resource.request.ConsultationFeedbackLaunchRequest
import io.devlight.maintab.R
import io.devlight.maintab.consultation.instruction.adapter.InstructionPagerAdapter
import io.devlight.maintab.databinding.ActivityConsultationInstuctionBinding
import io.devlight.navigation.DoctorNavigable
import org.kodein.di.direct
import org.kodein.di.instance

internal class ConsultationInstructionActivity :
    BaseActivity<ConsultationFeedbackLaunchRequest, ActivityConsultationInstuctionBinding, ConsultationInstructionViewModel>(),
    View.OnClickListener {
    override val viewBinding: ActivityConsultationInstuctionBinding by viewBindingInflate()
    private val doctorNavigable: DoctorNavigable by instance()
    /**
     * Created on first access, using the ViewModelProvider.Factory taken from the Kodein
     * container.
     */
    override val viewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>())
            .get(ConsultationInstructionViewModel::class.java)
    }
    private var pagerAdapter: InstructionPagerAdapter? = null

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        with(viewBinding) {
            // All four views share this activity's onClick, which tells them apart by id.
            this@ConsultationInstructionActivity.setClickListenerTo(btnInstruction, buttonBackInstruction, buttonBackInstructionWrap, btnBack)
        }
        with(viewModel) {
            pagerAdapter = InstructionPagerAdapter(supportFragmentManager, lifecycle, viewBinding.vpInstruction, language.languageCode)
        }
        // Any page change, including one from setCurrentItem, passes through this callback, so the
        // indicator and button text follow the pager.
        viewBinding.vpInstruction.registerOnPageChangeCallback(onPageChangeCallback)
        viewBinding.stepView.setOnStepClickListener { newStepNumber ->
            viewBinding.vpInstruction.setCurrentItem(newStepNumber, true)
            viewBinding.stepView.go(newStepNumber, true)
        }
    }

    override fun configureObserver() {
        super.configureObserver()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_instruction -> {
                // On the last step the button closes the screen; otherwise it moves one page
                // forward, for example from 2 to 3.
                if (viewBinding.vpInstruction.currentItem == 3) {
                    finish()

                } else {
                    val plus = (viewBinding.vpInstruction.currentItem + 1)
                    viewBinding.vpInstruction.setCurrentItem(plus, true)
                    viewBinding.stepView.go(plus, true)
                }
            }
            R.id.button_back_instruction, R.id.button_back_instruction_wrap -> {
                // Clamps at the first page: from page 0, -1 becomes 0, so the pager stays where it
                // is.
                val minus = (viewBinding.vpInstruction.currentItem - 1).takeIf { it >= 0 } ?: 0
                viewBinding.vpInstruction.setCurrentItem(minus, true)
                viewBinding.stepView.go(minus, true)

            }
            R.id.btn_back -> {
                finish()
            }
        }
    }

    private val onPageChangeCallback: ViewPager2.OnPageChangeCallback = object :
        ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            viewBinding.stepView.go(position, true)
            // Positions 0 to 2 show the next-step label; position 3 shows the label for the button
            // that finishes the activity.
            if (position != 3) {
                viewBinding.btnInstruction.setText(R.string.telemed_instruction_next_step)
            } else {
                viewBinding.btnInstruction.setText(R.string.consultation_cancel_nav_to_catalog)
            }
        }
    }

    companion object {
        const val LANGUAGE_INSTRUCTION = "LANGUAGE_INSTRUCTION"
        const val TAG_DIALOG_INSTRUCTION = "TAG_DIALOG_INSTRUCTION"
    }

    override fun onDestroy() {
        // Removes the callback registered in configureView before the activity is torn down.
        viewBinding.vpInstruction.unregisterOnPageChangeCallback(onPageChangeCallback)
        super.onDestroy()
    }
}
