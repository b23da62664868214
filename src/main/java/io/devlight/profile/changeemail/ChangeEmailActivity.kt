/*
 * Runs a two-step email change screen: the user enters a new email, then a confirmation code, and
 * the activity closes when the view model reports the finish step. Observers on the view model's
 * step, error and button-enabled LiveData redraw the screen. Text changes and action button clicks
 * send input and commands back to the view model. invalidateStep is the central render routine and
 * also runs when a loading operation ends, because both fields are locked while loading.
 * isFirstTime and lastStep carry state between renders.
 */
package io.devlight.profile.changeemail

import android.os.Bundle
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextSwitcher
import androidx.core.view.isVisible
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.elevateViewsOnScrollChanged
import io.devlight.core.platform.extension.showKeyboard
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.ChangeEmailLaunchRequest
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.core.platform.widget.custom.input.InputLayout
import io.devlight.profile.R
import io.devlight.profile.databinding.ActivityChangeEmailBinding

class ChangeEmailActivity : BaseActivity<ChangeEmailLaunchRequest, ActivityChangeEmailBinding, ChangeEmailViewModel>(),
    LoadingButton.OnLoadingButtonClickListener, InputLayout.OnTextChangeListener {

    override val viewBinding: ActivityChangeEmailBinding by viewBindingInflate()
    override val viewModel: ChangeEmailViewModel by viewModel()

    /**
     * Starts true and is cleared after the first completed render, so the first invalidateStep
     * draws without a transition.
     */
    private var isFirstTime by instanceState(true)
    /**
     * Last step drawn; compared with the new step so the screen-open analytics events fire only
     * when the step actually changes, not on redraws after loading ends.
     */
    private var lastStep: ChangeEmailStep? = null

    override fun configureView(savedInstanceState: Bundle?) = with(viewBinding) {
        super.configureView(savedInstanceState)

        nsvChangeEmail.elevateViewsOnScrollChanged(
            topViews = arrayOf(vgChangeEmailToolbar),
            bottomViews = arrayOf(vgChangeEmailAction),
            topElevationRange = 0F..resources.getDimension(R.dimen.elevation_8),
            bottomElevationRange = 0F..resources.getDimension(R.dimen.elevation_16),
            topCollapseRange = 0F..resources.getDimension(R.dimen.offset_32),
            bottomCollapseRange = 0F..resources.getDimension(R.dimen.offset_32)
        )

        setOnLoadingButtonClickListenerTo(this@ChangeEmailActivity, btnChangeEmailAction)
        InputLayout.setTextChangeListenersTo(this@ChangeEmailActivity, ilChangeEmailEmail, ilChangeEmailCode)
        // Taps on the action and back buttons do not auto-hide the keyboard.
        putAutoHideKeyboardIgnoreView(btnChangeEmailAction, btnBack)

        configureDebug()
    }

    override fun configureObserver() {
        super.configureObserver()

        viewModel.stepLiveData.observe(this) { invalidateStep() }
        // Email errors are applied only while the email step is current, so a late error does not
        // touch the hidden email field; code errors are applied on any step.
        viewModel.emailErrorTextLiveData.observe(this) { error ->
            if (viewModel.stepLiveData.value != ChangeEmailStep.EMAIL) return@observe
            viewBinding.ilChangeEmailEmail.setError(error)
        }
        viewModel.codeErrorTextLiveData.observe(this) { error ->
            viewBinding.ilChangeEmailCode.setError(error)
        }
        viewModel.isActionButtonEnableLiveData.observe(this) { invalidateActionButton() }

        // Text already present in the inputs is copied into the view model so its state matches
        // the screen; empty inputs are skipped and leave the view model's values unchanged.
        viewBinding.ilChangeEmailEmail.text
            .takeIf(CharSequence::isNotEmpty)
            ?.let { viewModel.emailInputLiveData.value = it }
        viewBinding.ilChangeEmailCode.text
            .takeIf(CharSequence::isNotEmpty)
            ?.let { viewModel.codeInputLiveData.value = it }
    }

    private fun invalidateStep(): Unit = with(viewBinding) {
        val wasFirstTime = isFirstTime
        val rootView = this@ChangeEmailActivity.rootView as ViewGroup
        // Running transitions are ended first so a new one starts from a settled layout; no
        // transition is started on the first render.
        TransitionManager.endTransitions(rootView)
        if (!wasFirstTime) {
            // The title and description switchers are excluded from the layout transition.
            val transition = AutoTransition().excludeTarget(TextSwitcher::class.java, true)
            TransitionManager.beginDelayedTransition(rootView, transition)
        }

        val step = viewModel.stepLiveData.value
        // The keyboard is shown for the newly visible input only if an EditText already had focus.
        val focusState = currentFocus is EditText
        var emailVisibility = false
        var codeVisibility = false

        val title: String
        val description: CharSequence
        when (step) {
            // No step yet is shown as the email step
            null, ChangeEmailStep.EMAIL -> {
                title = getString(R.string.change_email_specify_email_title)
                description = getString(R.string.change_email_specify_email_description)
                emailVisibility = true

                if (focusState) showKeyboard(this@ChangeEmailActivity, viewBinding.ilChangeEmailEmail.inputEditText as EditText)
                if (step != lastStep) {
                    analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.PROFILE_EMAIL_CHANGE_OPEN))
                }
            }

            ChangeEmailStep.CODE -> {
                title = getString(R.string.change_email_confirm_title)
                description = viewModel.getConfirmCodeDescriptionFormatted()
                codeVisibility = true

                if (focusState) showKeyboard(this@ChangeEmailActivity, viewBinding.ilChangeEmailCode.inputEditText as EditText)
                if (step != lastStep) {
                    analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.PROFILE_EMAIL_CHANGE_CONFIRM_OPEN))
                }
            }

            // Closes the screen and returns before any view update, so isFirstTime and lastStep
            // keep their previous values.
            ChangeEmailStep.FINISH -> {
                finish()
                return
            }
        }

        tsChangeEmailTitle.setText(title)
        tsChangeEmailDescription.setText(description)
        // Visibility and editability are set together, so the hidden input cannot take input; this
        // also restores editability after disableFields.
        ilChangeEmailEmail.isVisible = emailVisibility
        ilChangeEmailEmail.setEditable(emailVisibility)
        ilChangeEmailCode.isVisible = codeVisibility
        ilChangeEmailCode.setEditable(codeVisibility)

        isFirstTime = false
        lastStep = step
    }

    private fun handleActionButtonClick() {
        // On the finish step or with no step yet, the button does nothing.
        when (viewModel.stepLiveData.value) {
            ChangeEmailStep.EMAIL -> viewModel.changeEmail()
            ChangeEmailStep.CODE -> viewModel.confirmCode()
            else -> {}
        }
    }

    private fun disableFields() = with(viewBinding) {
        ilChangeEmailEmail.setEditable(false)
        ilChangeEmailCode.setEditable(false)
    }

    private fun invalidateActionButton() = with(viewBinding) {
        btnChangeEmailAction.isEnabled = viewModel.isActionButtonEnableLiveData.value.isTrue()
    }

    override fun onTextChange(view: InputLayout, text: String?, fullText: String?) {
        when (view.id) {
            // Input is trimmed before it is stored, so leading or trailing spaces never reach the
            // view model.
            R.id.il_change_email_email -> viewModel.emailInputLiveData.value = text.getNonNull().trim()
            R.id.il_change_email_code -> viewModel.codeInputLiveData.value = text.getNonNull().trim()
        }
    }

    override fun onLoadingButtonClick(v: LoadingButton) {
        when (v.id) {
            R.id.btn_change_email_action -> handleActionButtonClick()
        }
    }

    override fun onBackPressed() {
        // stepBack lets the view model move back a step; only when it returns false does the
        // default back behavior run.
        if (!viewModel.stepBack()) super.onBackPressed()
    }

    override fun onLoadingStateChanged(state: LoadingState<ChangeEmailLaunchRequest>) {
        super.onLoadingStateChanged(state)
        // While loading, the button shows its loading state and both fields are locked. Any other
        // state redraws the current step, which makes the visible field editable again.
        if (state is ActiveLoadingState) {
            viewBinding.btnChangeEmailAction.setLoading(true)
            disableFields()
        } else {
            viewBinding.btnChangeEmailAction.setLoading(false)
            invalidateStep()
        }
    }

    private fun configureDebug() {}
}
