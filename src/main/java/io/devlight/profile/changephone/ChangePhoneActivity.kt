/*
 * Runs a two-step phone change screen: the user enters a new number, then an SMS code, and on the
 * finish step the screen shows a toast, logs an analytics event and closes. Edits in both fields
 * are pushed into the view model's live data, and the observers redraw the screen from that live
 * data: step layout, errors, button enablement and the resend countdown. invalidateStep is the
 * central redraw. It runs on every step change and again whenever loading ends. While loading, the
 * main button shows progress and both fields are locked. A back press first asks the view model to
 * step back, and the screen closes only if it declines.
 */
package io.devlight.profile.changephone

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.observe
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import android.widget.TextSwitcher
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.elevateViewsOnScrollChanged
import io.devlight.core.platform.extension.showKeyboard
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.extension.viewModel
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.ChangePhoneLaunchRequest
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.core.platform.widget.custom.input.InputLayout
import io.devlight.profile.R
import io.devlight.profile.databinding.ActivityChangePhoneBinding

class ChangePhoneActivity :
        BaseActivity<ChangePhoneLaunchRequest, ActivityChangePhoneBinding, ChangePhoneViewModel>(),
        LoadingButton.OnLoadingButtonClickListener,
        InputLayout.OnTextChangeListener {

    /**
     * Must be assigned before invalidateSmsTimer first runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var resendSmsFormat: String
    override val viewBinding by viewBindingInflate<ActivityChangePhoneBinding>()

    override val viewModel: ChangePhoneViewModel by viewModel()

    /**
     * Starts true so the first invalidateStep lays out the step instantly, without a transition;
     * invalidateStep sets it false afterwards, except on the FINISH step.
     */
    private var isFirstTime by instanceState(true)

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        resendSmsFormat = getString(R.string.format_sms_send_again_after_sec)

        with(viewBinding.nsvChangePhone) {
            elevateViewsOnScrollChanged(
                    arrayOf<View>(viewBinding.vgChangePhoneToolbar),
                    arrayOf<View>(viewBinding.vgChangePhoneAction),
                    0F..resources.getDimension(R.dimen.elevation_8),
                    0F..resources.getDimension(R.dimen.elevation_16),
                    0F..resources.getDimension(R.dimen.offset_32),
                    0F..resources.getDimension(R.dimen.offset_32)
            )
        }

        // Both buttons report to onLoadingButtonClick, which tells them apart by view id.
        setOnLoadingButtonClickListenerTo(
                this@ChangePhoneActivity,
                viewBinding.btnChangePhoneToolbarAction,
                viewBinding.btnChangePhoneAction
        )

        // Only the phone field goes through onTextChange; the SMS field instead gets a plain
        // TextWatcher on its inner EditText.
        InputLayout.setTextChangeListenersTo(this@ChangePhoneActivity, viewBinding.ilChangePhonePhone)

        viewBinding.silChangePhoneSms.smsEditText.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        // Each edit publishes the whole current text, not the changed part, so the
                        // view model always holds the field's full value.
                        viewModel.smsInputLiveData.value = s.getNonNullString()
                    }
                }
        )

        // The listeners fire only on future edits, so text the fields already hold at setup is
        // pushed once here. The phone value passes through the same
        // modifyPhoneInputBeforeValidation as onTextChange, so both paths feed the view model the
        // same form.
        viewBinding.ilChangePhonePhone.text.takeIf { it.isNotEmpty() }?.let {
            viewModel.phoneInputLiveData.value = viewModel.modifyPhoneInputBeforeValidation(it.getNonNull())
        }

        viewBinding.silChangePhoneSms.text.takeIf { !it.isNullOrEmpty() }?.let {
            viewModel.smsInputLiveData.value = it
        }

        // Taps on these buttons do not trigger the automatic keyboard hiding.
        putAutoHideKeyboardIgnoreView(
                viewBinding.btnChangePhoneToolbarAction,
                viewBinding.btnChangePhoneAction,
                viewBinding.btnBack
        )
    }

    override fun configureObserver() {
        super.configureObserver()
        with(viewModel) {
            stepLiveData.observe(this@ChangePhoneActivity) { invalidateStep() }
            countdownCurrentSecondsLiveData.observe(this@ChangePhoneActivity) { invalidateSmsTimer() }
            receivedSmsLiveData.observe(this@ChangePhoneActivity) { viewBinding.silChangePhoneSms.text = it }
            phoneErrorTextLiveData.observe(this@ChangePhoneActivity) { viewBinding.ilChangePhonePhone.setError(it) }
            smsErrorTextLiveData.observe(this@ChangePhoneActivity) { viewBinding.silChangePhoneSms.setError(it) }
            isActionButtonEnableLiveData.observe(this@ChangePhoneActivity) { invalidateActionButton() }
            isToolbarActionButtonEnableLiveData.observe(this@ChangePhoneActivity) { invalidateToolbarActionButton() }
        }
    }

    // invalidation -------------------------------------------------------------------------------------------------

    private fun invalidateSmsTimer() {
        // A missing countdown counts as 0, so the timer is hidden and resend is offered on the SMS
        // step.
        val secondsRemaining = viewModel.countdownCurrentSecondsLiveData.value ?: 0

        // timer text
        viewBinding.txtChangePhoneToolbarTimer.text = String.format(resendSmsFormat, secondsRemaining.toString())

        // timer and send again button visibility
        val shouldShowTimer = (secondsRemaining > 0) && (viewModel.stepLiveData.value == ChangePhoneStep.SMS)
        viewBinding.txtChangePhoneToolbarTimer.animate().alpha(if (shouldShowTimer) 1F else 0F)

        val shouldHideSendAgain = shouldShowTimer || (viewModel.stepLiveData.value == ChangePhoneStep.PHONE)
        // The button is made visible at the start of a fade-in so the fade can be seen. It is made
        // invisible only at the end of a fade-out, so the fade plays before the view disappears.
        viewBinding.btnChangePhoneToolbarAction.animate()
                .alpha(if (shouldHideSendAgain) 0F else 1F)
                .withStartAction { if (!shouldHideSendAgain) viewBinding.btnChangePhoneToolbarAction.isVisible = true }
                .withEndAction { viewBinding.btnChangePhoneToolbarAction.isVisible = !shouldHideSendAgain }
    }

    private fun invalidateStep() {
        // Read before isFirstTime is cleared at the end of this method.
        val shouldTransition = !isFirstTime

        invalidateSmsTimer()

        with(rootView as ViewGroup) {
            // Running transitions are ended first so a quick second step change does not start on
            // top of a half-finished one. TextSwitcher views are excluded because they animate
            // their own text changes.
            TransitionManager.endTransitions(this)
            if (shouldTransition)
                TransitionManager.beginDelayedTransition(
                        this, AutoTransition().excludeTarget(TextSwitcher::class.java, true)
                )
        }

        var shouldShowPhone = true
        var shouldShowSms = false

        when (viewModel.stepLiveData.value) {
            // A null step is drawn as the PHONE step.
            ChangePhoneStep.PHONE, null -> {
                viewBinding.tsChangePhoneTitle.setText(getString(R.string.change_phone_title))
                viewBinding.tsChangePhoneDescription.setText(getString(R.string.change_phone_description))

                this.showKeyboard(viewBinding.ilChangePhonePhone.inputEditText)
            }

            ChangePhoneStep.SMS -> {
                shouldShowPhone = false
                shouldShowSms = true

                viewBinding.tsChangePhoneTitle.setText(getString(R.string.app_confirmation))
                viewBinding.tsChangePhoneDescription.setText(getString(R.string.format_change_phone_confirm_description, viewModel.getPhoneNumberFormatted()))

                this.showKeyboard(viewBinding.silChangePhoneSms.smsEditText)
            }

            // Returns early, so the visibility updates and the isFirstTime reset below are skipped
            // once the screen is finishing.
            ChangePhoneStep.FINISH -> {
                showToastSimple { setTextResId(R.string.change_phone_successfully_changed) }
                analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.PROFILE_PHONE_CHANGED))
                finish()
                return
            }
        }

        // The toolbar action group, holding the timer and the resend button, is shown only on the
        // SMS step. It fades when a transition applies and is set instantly on the first draw.
        if (shouldShowSms)
            if (shouldTransition)
                viewBinding.vgChangePhoneToolbarAction.animate().alpha(1f)
            else
                viewBinding.vgChangePhoneToolbarAction.alpha = 1F
        else
            if (shouldTransition)
                viewBinding.vgChangePhoneToolbarAction.animate().alpha(0f)
            else
                viewBinding.vgChangePhoneToolbarAction.alpha = 0F

        viewBinding.ilChangePhonePhone.isVisible = shouldShowPhone
        // Resetting editability here also undoes disableFields, because invalidateStep runs again
        // when loading ends.
        viewBinding.ilChangePhonePhone.setEditable(shouldShowPhone)

        viewBinding.silChangePhoneSms.isVisible = shouldShowSms
        viewBinding.silChangePhoneSms.setEditable(shouldShowSms)

        isFirstTime = false
    }

    // ui actions ---------------------------------------------------------------------------------------------------

    private fun handleToolbarActionButtonClick() {
        viewModel.resendSmsCode()
    }

    private fun handleActionButtonClick() {
        // Clicks on any other step, such as FINISH or a null step, are ignored.
        when (viewModel.stepLiveData.value) {
            ChangePhoneStep.PHONE -> viewModel.changePhone()
            ChangePhoneStep.SMS -> viewModel.confirmSmsCode()
            else -> Unit
        }
    }

    private fun disableFields() {
        viewBinding.ilChangePhonePhone.setEditable(false)
        viewBinding.silChangePhoneSms.setEditable(false)
    }

    private fun invalidateActionButton() {
        viewBinding.btnChangePhoneAction.isEnabled = viewModel.isActionButtonEnableLiveData.value.isTrue()
    }

    private fun invalidateToolbarActionButton() {
        viewBinding.btnChangePhoneToolbarAction.isEnabled = viewModel.isToolbarActionButtonEnableLiveData.value.isTrue()
    }

    // callbacks ----------------------------------------------------------------------------------------------------

    override fun onTextChange(view: InputLayout, text: String?, fullText: String?) {
        when (view.id) {
            // Only the phone field registers for this callback; events from other ids fall through
            // with no effect.
            R.id.il_change_phone_phone -> viewModel.phoneInputLiveData.value = viewModel.modifyPhoneInputBeforeValidation(fullText.getNonNullString())
        }
    }

    override fun onLoadingButtonClick(v: LoadingButton) {
        when (v.id) {
            R.id.btn_change_phone_toolbar_action -> handleToolbarActionButtonClick()
            R.id.btn_change_phone_action -> handleActionButtonClick()
        }
    }

    override fun onBackPressed() {
        // stepBack returning false means the view model did not handle the press, so the default
        // back behaviour closes the screen.
        if (!viewModel.stepBack()) super.onBackPressed()
    }

    override fun onLoadingStateChanged(state: LoadingState<ChangePhoneLaunchRequest>) {
        super.onLoadingStateChanged(state)

        // Any non-active state stops the spinner and redraws the current step. That redraw
        // restores field editability, or finishes the screen if the step has reached FINISH.
        if (state is ActiveLoadingState<*>) {
            viewBinding.btnChangePhoneAction.isLoading = true
            disableFields()
        } else {
            viewBinding.btnChangePhoneAction.isLoading = false
            invalidateStep()
        }
    }
}
