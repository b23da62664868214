/*
 * Shows the consultation review thank-you screen, whose only handled action is the back button.
 * The base activity drives setup through configureView and configureObserver, and taps are routed
 * to this activity's onClick because it registers itself as the click listener.
 */
package io.devlight.maintab.consultation.review

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.resource.request.ConsultationFeedbackLaunchRequest
import io.devlight.maintab.R
import io.devlight.maintab.databinding.ActivityConsultationThankBinding
import io.devlight.navigation.DoctorNavigable
import org.kodein.di.direct
import org.kodein.di.instance

class ConsultationReviewThankActivity : BaseActivity<ConsultationFeedbackLaunchRequest, ActivityConsultationThankBinding, ConsultationReviewViewModel>(),
    View.OnClickListener {

    companion object {
        const val TAG_DIALOG_FEEDBACK = "TAG_DIALOG_FEEDBACK"
    }

    private val doctorNavigable: DoctorNavigable by instance()

    override val viewBinding: ActivityConsultationThankBinding by viewBindingInflate()
    /**
     * Lazy, so the view model is resolved only on first access, through the DI-supplied factory;
     * ViewModelProvider then returns the same instance for this activity across configuration
     * changes.
     */
    override val viewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(ConsultationReviewViewModel::class.java)
    }

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        // The activity passes itself as listener here, which is why its onClick receives the
        // back-button taps.
        setClickListenerTo(
            viewBinding.btnBack
        )
    }

    override fun configureObserver() {
        super.configureObserver()
    }

    override fun onClick(v: View?) {
        // A null view yields a null id, and any id other than btn_back matches no branch, so both
        // are ignored.
        when(v?.id) {
            R.id.btn_back -> {
                onBackPressed()
            }
        }
    }
}
