/*
 * Runs a two-step password change screen. The user first enters an SMS code, then a new password
 * and its repeat, and the screen closes with a toast once the view model reports the finish step.
 * Typed text is pushed into the view model's LiveData, and observers on its LiveData redraw the
 * fields, texts, errors and buttons. invalidateStep is the central redraw: it runs on every step
 * change and again whenever loading ends, and it uses isFirstTime and lastStep to decide whether
 * to animate, send the first SMS and log analytics. A back press first asks the view model to step
 * back and leaves the screen only when it declines.
 */
package io.devlight.profile.changepassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextSwitcher
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.observe
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.elevateViewsOnScrollChanged
import io.devlight.core.platform.extension.showKeyboard
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.ChangePasswordLaunchRequest
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.core.platform.widget.custom.input.InputLayout
import io.devlight.profile.R
import io.devlight.profile.databinding.ActivityChangePasswordBinding
import org.kodein.di.direct
import org.kodein.di.instance

class ChangePasswordActivity : BaseActivity<ChangePasswordLaunchRequest, ActivityChangePasswordBinding, ChangePasswordViewModel>(),
                               LoadingButton.OnLoadingButtonClickListener,
                               InputLayout.OnTextChangeListener {

    override val viewBinding: ActivityChangePasswordBinding by lazy {
        ActivityChangePasswordBinding.inflate(layoutInflater)
    }

    override val viewModel: ChangePasswordViewModel by lazy {
        val factory = direct.instance<ViewModelProvider.Factory>()
        ViewModelProvider(this, factory).get(ChangePasswordViewModel::class.java)
    }

    private lateinit var resendSmsFormat: String

    /**
     * Starts true and is set false at the end of the first invalidateStep. While true, step
     * changes are drawn without animation, the action button text is set without animation, and
     * entering the SMS step sends the first code.
     */
    private var isFirstTime: Boolean by instanceState(true)

    /**
     * Holds the step drawn by the previous invalidateStep, so the new-password analytics event
     * fires only when the step actually changes to PASSWORD, not on every redraw such as the one
     * after loading ends.
     */
    private var lastStep: ChangePasswordStep? = null

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        // Read once here so that invalidateSmsTimer can format every countdown tick from the
        // cached format.
        resendSmsFormat = getString(R.string.format_sms_send_again_after_sec)
        viewBinding.nsvChangePassword.elevateViewsOnScrollChanged(
            arrayOf<View>(viewBinding.vgChangePasswordToolbar),
            arrayOf<View>(viewBinding.vgChangePasswordAction),
            0F..resources.getDimension(R.dimen.elevation_8),
            0F..resources.getDimension(R.dimen.elevation_16),
            0F..resources.getDimension(R.dimen.offset_32),
            0F..resources.getDimension(R.dimen.offset_32)
        )
        // Both buttons report to onLoadingButtonClick, which tells them apart by view id.
        setOnLoadingButtonClickListenerTo(this,
            viewBinding.btnChangePasswordToolbarAction,
            viewBinding.btnChangePasswordAction
        )
        InputLayout.setTextChangeListenersTo(this,
            viewBinding.ilChangePasswordPassword,
            viewBinding.ilChangePasswordPasswordRepeat
        )
        // Hiding or revealing the password is mirrored onto the repeat field, so both fields stay
        // in the same mode.
        viewBinding.ilChangePasswordPassword.onInputHiddenChanged {
            viewBinding.ilChangePasswordPasswordRepeat.hideInput(it)
        }
        viewBinding.silChangePasswordSms.smsEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.smsInputLiveData.value = s.getNonNullString()
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Text already in the fields when this runs has not passed through the listeners, so
        // non-empty values are copied into the view model once. Empty values are skipped, so they
        // never overwrite what the view model holds with blanks.
        viewBinding.silChangePasswordSms.text.takeIf { it.isNullOrEmpty().not() }?.also {
            viewModel.smsInputLiveData.value = it
        }
        viewBinding.ilChangePasswordPassword.text.takeIf { it.isNotEmpty() }?.also {
            viewModel.passwordInputLiveData.value = it
        }
        viewBinding.ilChangePasswordPasswordRepeat.text.takeIf { it.isNotEmpty() }?.also {
            viewModel.passwordRepeatInputLiveData.value = it
        }
        putAutoHideKeyboardIgnoreView(
            viewBinding.btnChangePasswordToolbarAction,
            viewBinding.btnChangePasswordAction,
            viewBinding.btnBack
        )
    }

    override fun configureObserver() {
        super.configureObserver()
        // The step and countdown observers ignore the emitted value and re-read LiveData inside
        // the invalidate methods, because each redraw depends on more than one LiveData.
        viewModel.stepLiveData.observe(this) {
            invalidateStep()
        }
        viewModel.countdownCurrentSecondsLiveData.observe(this) {
            invalidateSmsTimer()
        }
        viewModel.receivedSmsLiveData.observe(this) {
            viewBinding.silChangePasswordSms.text = it
        }
        viewModel.smsErrorTextLiveData.observe(this) {
            viewBinding.silChangePasswordSms.setError(it)
        }
        viewModel.passwordErrorTextLiveData.observe(this) {
            viewBinding.ilChangePasswordPassword.setError(it)
        }
        viewModel.passwordRepeatErrorTextLiveData.observe(this) {
            viewBinding.ilChangePasswordPasswordRepeat.setError(it)
        }
        viewModel.titleTextLiveData.observe(this) {
            viewBinding.tsChangePasswordTitle.setText(it)
        }
        viewModel.actionButtonTextLiveData.observe(this) {
            // The new button text is animated on every change except the first draw.
            viewBinding.btnChangePasswordAction.setText(it, !isFirstTime)
        }
        viewModel.descriptionTextLiveData.observe(this) {
            viewBinding.tsChangePasswordDescription.setText(it)
        }
        viewModel.passwordInputLiveData.observe(this) {
            viewBinding.vvChangePassword.input = it
        }
        viewModel.isActionButtonEnableLiveData.observe(this) {
            invalidateActionButton()
        }
        viewModel.isToolbarActionButtonEnableLiveData.observe(this) {
            invalidateToolbarActionButton()
        }
    }

    private fun invalidateSmsTimer() {
        // A null countdown counts as 0, which hides the timer and shows the resend button.
        val currentSeconds = viewModel.countdownCurrentSecondsLiveData.value ?: 0
        viewBinding.txtChangePasswordToolbarTimer.text = String.format(resendSmsFormat, currentSeconds.toString())
        // The timer shows only while seconds remain and the step is exactly SMS. For example, 30
        // seconds on the SMS step fades the timer in and the resend button out, while 0 seconds
        // does the reverse. A null step counts as SMS in invalidateStep but not here.
        val enableActionTimer = currentSeconds > 0 && viewModel.stepLiveData.value == ChangePasswordStep.SMS
        viewBinding.txtChangePasswordToolbarTimer.animate().alpha(if (enableActionTimer) 1F else 0F)
        viewBinding.btnChangePasswordToolbarAction.animate()
            .alpha(if (enableActionTimer) 0F else 1F)
            .withStartAction {
                // The button is made visible before it fades in, so the alpha animation can be
                // seen.
                if (enableActionTimer.not()) viewBinding.btnChangePasswordToolbarAction.isVisible = true
            }
            .withEndAction {
                // The button is hidden only after the fade-out ends, so it stays visible while it
                // fades.
                viewBinding.btnChangePasswordToolbarAction.isVisible = enableActionTimer.not()
            }
    }

    private fun invalidateStep() {
        // Captured before isFirstTime is reset at the end of this method.
        val needAnimate = isFirstTime.not()
        invalidateSmsTimer()
        // Running transitions are ended first, so this layout change does not start from the
        // half-finished state of an earlier one.
        TransitionManager.endTransitions(rootView as ViewGroup)
        if (needAnimate) {
            // TextSwitcher views are excluded because the title and description switchers animate
            // their own text changes.
            TransitionManager.beginDelayedTransition((rootView as ViewGroup),
                AutoTransition().excludeTarget(TextSwitcher::class.java, true))
        }
        val currentStep = viewModel.stepLiveData.value
        // The keyboard counts as shown when an EditText has focus. Only then is focus moved to the
        // new step's field, so the keyboard is not reopened if no text field had focus.
        val isKeyboardShown = currentFocus is EditText
        var isPasswordStep = false
        var isSmsStep = false
        var visibleActionToolbar = false
        when (currentStep) {
            // A missing step is treated as the SMS step
            ChangePasswordStep.SMS, null -> {
                // The first code is sent only on the first draw. A later return to the SMS step
                // sends nothing automatically, and the user must resend with the toolbar button.
                if (isFirstTime) viewModel.sendSmsCode()
                isSmsStep = true
                if (isKeyboardShown) showKeyboard(viewBinding.silChangePasswordSms.smsEditText)
                visibleActionToolbar = true
            }
            ChangePasswordStep.PASSWORD -> {
                isPasswordStep = true
                if (isKeyboardShown) viewBinding.ilChangePasswordPassword.requestFocus()
                if (currentStep != lastStep) analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.PROFILE_PASSWORD_RESET_NEW_PASSWORD_OPEN))
            }
            ChangePasswordStep.FINISH -> {
                showToastSimple { setTextResId(R.string.change_password_successfully_changed) }
                analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.PROFILE_PASSWORD_CHANGED))
                finish()
                // Returning here skips the field updates and the isFirstTime and lastStep
                // bookkeeping, because the activity is finishing.
                return
            }
        }
        // The toolbar action group shows only on the SMS step. It fades on a step change and is
        // set directly on the first draw.
        if (visibleActionToolbar.not()) {
            if (needAnimate) {
                viewBinding.vgChangePasswordToolbarAction.animate().alpha(0F)
            } else {
                viewBinding.vgChangePasswordToolbarAction.alpha = 0F
            }
        } else {
            if (needAnimate) {
                viewBinding.vgChangePasswordToolbarAction.animate().alpha(1F)
            } else {
                viewBinding.vgChangePasswordToolbarAction.alpha = 1F
            }
        }
        // These updates also restore editability after disableFields locked every field during
        // loading.
        viewBinding.silChangePasswordSms.isVisible = isSmsStep
        viewBinding.silChangePasswordSms.setEditable(isSmsStep)
        viewBinding.ilChangePasswordPassword.isVisible = isPasswordStep
        viewBinding.ilChangePasswordPassword.setEditable(isPasswordStep)
        viewBinding.ilChangePasswordPasswordRepeat.isVisible = isPasswordStep
        viewBinding.ilChangePasswordPasswordRepeat.setEditable(isPasswordStep)
        // Any later call to this method animates and no longer sends the first SMS.
        isFirstTime = false
        lastStep = currentStep
    }

    private fun handleToolbarActionButtonClick() {
        viewModel.resendSmsCode()
    }

    private fun handleActionButtonClick() {
        // A click on the FINISH step or with a null step does nothing.
        when (viewModel.stepLiveData.value) {
            ChangePasswordStep.SMS -> viewModel.confirmSmsCode()
            ChangePasswordStep.PASSWORD -> viewModel.changePassword()
            else -> Unit
        }
    }

    /**
     * Locks all three inputs while a request is active. invalidateStep unlocks only the fields of
     * the current step.
     */
    private fun disableFields() {
        viewBinding.silChangePasswordSms.setEditable(false)
        viewBinding.ilChangePasswordPassword.setEditable(false)
        viewBinding.ilChangePasswordPasswordRepeat.setEditable(false)
    }

    private fun invalidateActionButton() {
        viewBinding.btnChangePasswordAction.isEnabled = viewModel.isActionButtonEnableLiveData.value.isTrue()
    }

    private fun invalidateToolbarActionButton() {
        viewBinding.btnChangePasswordToolbarAction.isEnabled = viewModel.isToolbarActionButtonEnableLiveData.value.isTrue()
    }

    /**
     * Only the two password inputs are forwarded. A null text becomes a non-null string before it
     * reaches the view model.
     */
    override fun onTextChange(view: InputLayout, text: String?, fullText: String?) {
        when (view.id) {
            R.id.il_change_password_password -> viewModel.passwordInputLiveData.value = text.getNonNullString()
            R.id.il_change_password_password_repeat -> viewModel.passwordRepeatInputLiveData.value = text.getNonNullString()
        }
    }

    override fun onLoadingButtonClick(v: LoadingButton) {
        when (v.id) {
            R.id.btn_change_password_toolbar_action -> handleToolbarActionButtonClick()
            R.id.btn_change_password_action -> handleActionButtonClick()
        }
    }

    override fun onBackPressed() {
        // stepBack reports whether the view model moved to an earlier step. Only when it did not
        // does the default back handling close the screen.
        if (viewModel.stepBack().not()) {
            super.onBackPressed()
        }
    }

    override fun onLoadingStateChanged(state: LoadingState<ChangePasswordLaunchRequest>) {
        super.onLoadingStateChanged(state)
        // While a request is active, the main button shows its loading state and every field is
        // locked. Any other state stops the loading indicator and redraws the current step, which
        // restores the fields and the toolbar.
        if (state is ActiveLoadingState) {
            viewBinding.btnChangePasswordAction.setLoading(true)
            disableFields()
        } else {
            viewBinding.btnChangePasswordAction.setLoading(false)
            invalidateStep()
        }
    }

}
