/*
 * Shows the terms screen with three loading buttons. The two document buttons open a web view on a
 * URL taken from DI by tag, and the agree button asks the view model to accept both documents. The
 * loading state of TermAndConditionsLaunchRequest then drives the agree button's spinner. On
 * completion the screen opens the main screen and finishes its activities in the task.
 */
package io.devlight.tac

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.TermAndConditionsLaunchRequest
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.tac.databinding.ActivityTacBinding

import org.kodein.di.direct
import org.kodein.di.instance

internal class TermAndConditionActivity() :
    BaseActivity<TermAndConditionsLaunchRequest, ActivityTacBinding, TermAndConditionViewModel>(),
    LoadingButton.OnLoadingButtonClickListener {

    /**
     * Inflated on first access without locking, so it must only be read from a single thread, as
     * the lifecycle and click callbacks here are.
     */
    private val viewBindingDelegate = lazy(LazyThreadSafetyMode.NONE) { ActivityTacBinding.inflate(layoutInflater) }
    /**
     * Going through ViewModelProvider with the DI factory means the same view model instance is
     * returned across configuration changes.
     */
    private val viewModelDelegate = lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>())
            .get(TermAndConditionViewModel::class.java)
    }

    /**
     * These override the base class's abstract members, so the base can use the binding and the
     * view model without knowing how they are created.
     */
    override val viewBinding: ActivityTacBinding by viewBindingDelegate
    override val viewModel: TermAndConditionViewModel by viewModelDelegate

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        this@TermAndConditionActivity.apply {
            viewBinding.apply {
                // One listener serves all three buttons, and onLoadingButtonClick tells them apart
                // by view id.
                setOnLoadingButtonClickListenerTo(
                    this@TermAndConditionActivity,
                    btnTacTermsAndConditions,
                    btnTacServicePrivacyPolicy,
                    btnTacAgree,
                )
            }
        }
    }

    override fun onLoadingButtonClick(v: LoadingButton) {
        when (v.id) {
            R.id.btn_tac_terms_and_conditions -> {
                // The URL is resolved from DI on every click through its tag, and there is no
                // cached copy.
                navigable.openWebView(this@TermAndConditionActivity, di.direct.instance<String>(tag = "RULE_URL"))
            }
            R.id.btn_tac_service_privacy_policy -> {
                navigable.openWebView(this@TermAndConditionActivity, di.direct.instance<String>(tag = "PRIVACY_POLICE_URL"))
            }
            R.id.btn_tac_agree -> {
                // Agreeing means accepting the terms and the privacy policy together, so both
                // flags are always true from this screen.
                viewModel.acceptTermAndConditions(true, true)
            }
        }
    }

    override fun onLoadingStateChanged(state: LoadingState<TermAndConditionsLaunchRequest>) {
        // The base handling runs first, and the branch below adds only this screen's reaction.
        super.onLoadingStateChanged(state)

        when {
            // States for any other request are ignored, so only the acceptance call controls the
            // agree button.
            state.request != TermAndConditionsLaunchRequest -> return
            state is ActiveLoadingState -> viewBinding.btnTacAgree.setLoading(true)
            // Stops the spinner, opens the main screen, then finishAffinity closes this activity
            // and those below it in the task, so going back cannot return here.
            state is CompleteLoadingState -> {
                viewBinding.btnTacAgree.setLoading(false)
                navigable.openMain(this@TermAndConditionActivity)
                finishAffinity()
            }
            else -> viewBinding.btnTacAgree.setLoading(false)
        }
    }
}
