/*
 * Runs a two-step confirmation screen where the user first enters a phone number, then an SMS
 * code, and the finish step returns a result and closes the activity. configureView wires the
 * input fields so their text flows into the view model's LiveData. configureObserver re-renders
 * the screen whenever the view model publishes a new step, countdown, error or button-enabled
 * state. Button clicks are dispatched by the current step, and back presses first ask the view
 * model to step back. While a request is loading the fields are locked, and once loading ends the
 * current step is rendered again.
 */
package io.devlight.laboratory.feedback.confirmsms

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.TextSwitcher
import androidx.lifecycle.ViewModelProvider
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.elevateViewsOnScrollChanged
import io.devlight.core.platform.extension.showKeyboard
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.CreateFeedbackSmsLaunchRequest
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.core.platform.widget.custom.input.InputLayout
import io.devlight.laboratory.feedback.confirmsms.databinding.ActivityLaboratoryFeedbackCreateConfirmSmsBinding
import io.devlight.navigation.LaboratoryNavigable
import org.kodein.di.direct
import org.kodein.di.instance

internal class LaboratoryFeedbackCreateConfirmSmsActivity :
    BaseActivity<CreateFeedbackSmsLaunchRequest, ActivityLaboratoryFeedbackCreateConfirmSmsBinding,
        LaboratoryFeedbackCreateConfirmSmsViewModel>(),
    LoadingButton.OnLoadingButtonClickListener, InputLayout.OnTextChangeListener {

    /**
     * Created on first access rather than at construction, because layoutInflater needs the
     * activity's context, which is not attached while the constructor runs.
     */
    override val viewBinding by lazy { ActivityLaboratoryFeedbackCreateConfirmSmsBinding.inflate(layoutInflater) }
    override val viewModel by lazy {
        // Uses the provider scoped to this activity with the factory from the DI container, so
        // every observer and handler here works with the same view model instance.
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>())
            .get(LaboratoryFeedbackCreateConfirmSmsViewModel::class.java)
    }
    /**
     * configureView assigns this before invalidateSmsTimer reads it; reading it any earlier
     * throws, because it is lateinit.
     */
    private lateinit var resendSmsFormat: String
    /**
     * Starts true and is cleared at the end of invalidateStep; only while it is true is a step
     * drawn without transitions or alpha animations.
     */
    private var isFirstTime by instanceState(true)
    private val laboratoryNavigable: LaboratoryNavigable by instance()

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        resendSmsFormat = getString(R.string.format_sms_send_again_after_sec)
        viewBinding.apply {
            // Both elevation ranges and both collapse ranges start at 0, and their upper bounds
            // come from dimension resources for the top toolbar and the bottom action bar.
            nsvLaboratoryFeedbackCreateConfirm.elevateViewsOnScrollChanged(
                topViews = arrayOf(vgLaboratoryFeedbackCreateConfirmToolbar),
                bottomViews = arrayOf(vgLaboratoryFeedbackCreateConfirmAction),
                topElevationRange = 0f..resources.getDimension(R.dimen.elevation_8),
                bottomElevationRange = 0f..resources.getDimension(R.dimen.elevation_16),
                topCollapseRange = 0f..resources.getDimension(R.dimen.offset_32),
                bottomCollapseRange = 0f..resources.getDimension(R.dimen.offset_32),
            )
            // Both buttons report to onLoadingButtonClick, which tells them apart by view id.
            setOnLoadingButtonClickListenerTo(
                this@LaboratoryFeedbackCreateConfirmSmsActivity,
                btnLaboratoryFeedbackCreateConfirmToolbarAction,
                btnLaboratoryFeedbackCreateConfirmAction,
            )
            // Only the phone field is registered here; the SMS field reports its changes through
            // its own TextWatcher below.
            InputLayout.setTextChangeListenersTo(
                this@LaboratoryFeedbackCreateConfirmSmsActivity,
                ilLaboratoryFeedbackCreateConfirmPhone,
            )
            // Every edit of the code field reaches smsInputLiveData, including text written by the
            // receivedSmsLiveData observer. A null Editable is passed through getNonNullString
            // before it is stored.
            silLaboratoryFeedbackCreateConfirmSms.smsEditText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    viewModel.smsInputLiveData.value = s.getNonNullString()
                }

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            // Seeds the view model with text already in the phone field, so validation sees it
            // without waiting for a change event; an empty field leaves phoneInputLiveData
            // untouched.
            ilLaboratoryFeedbackCreateConfirmPhone.text.let { text ->
                if (text.isNotEmpty()) {
                    viewModel.phoneInputLiveData.value = viewModel.modifyPhoneInputBeforeValidation(
                        input = text.getNonNull(),
                    )
                }
            }
            // Applies the same seeding to the code field; null or empty text is skipped.
            silLaboratoryFeedbackCreateConfirmSms.text.let { sms ->
                if (!sms.isNullOrEmpty()) {
                    viewModel.smsInputLiveData.value = sms
                }
            }

            putAutoHideKeyboardIgnoreView(
                btnLaboratoryFeedbackCreateConfirmToolbarAction,
                btnLaboratoryFeedbackCreateConfirmAction,
                btnBack,
            )
        }
    }

    override fun configureObserver() {
        super.configureObserver()
        viewModel.apply {

            // Each step value, including the first one observed, triggers a full re-render of the
            // screen.
            stepLiveData.observe(this@LaboratoryFeedbackCreateConfirmSmsActivity) {
                invalidateStep()
            }
            // A countdown tick updates only the timer text and the visibility of the toolbar
            // action button.
            countdownCurrentSecondsLiveData.observe(this@LaboratoryFeedbackCreateConfirmSmsActivity) {
                invalidateSmsTimer()
            }
            // Writing the code into the field also fires the TextWatcher, so a received SMS ends
            // up in smsInputLiveData.
            receivedSmsLiveData.observe(this@LaboratoryFeedbackCreateConfirmSmsActivity) { sms ->
                viewBinding.silLaboratoryFeedbackCreateConfirmSms.text = sms
            }
            phoneErrorTextLiveData.observe(this@LaboratoryFeedbackCreateConfirmSmsActivity) { error ->
                viewBinding.ilLaboratoryFeedbackCreateConfirmPhone.setError(error)
            }
            smsErrorTextLiveData.observe(this@LaboratoryFeedbackCreateConfirmSmsActivity) { error ->
                viewBinding.silLaboratoryFeedbackCreateConfirmSms.setError(error)
            }
            isActionButtonEnableLiveData.observe(this@LaboratoryFeedbackCreateConfirmSmsActivity) {
                invalidateActionButton()
            }
            isToolbarActionButtonEnableLiveData.observe(this@LaboratoryFeedbackCreateConfirmSmsActivity) {
                invalidateToolbarActionButton()
            }
        }
    }

    private fun invalidateSmsTimer() {
        // A null countdown counts as 0 seconds, which hides the timer.
        val interval = viewModel.countdownCurrentSecondsLiveData.value ?: 0
        viewBinding.apply {
            // The seconds are inserted as a string, so for example 42 fills the format's
            // placeholder with "42".
            txtLaboratoryFeedbackCreateConfirmToolbarTimer.text = resendSmsFormat.format(interval.toString())
            // The timer is visible only on the SMS step while seconds remain: 30 seconds on the
            // SMS step gives alpha 1, while 0 seconds or the phone step gives alpha 0.
            val isVisible = interval > 0 && viewModel.stepLiveData.value == LaboratoryFeedbackCreateConfirmStep.SMS
            txtLaboratoryFeedbackCreateConfirmToolbarTimer.animate().alpha(if (isVisible) 1f else 0f)
            // The toolbar action is hidden while the countdown is shown or on the phone step
            val isVisibleAction = isVisible || viewModel.stepLiveData.value == LaboratoryFeedbackCreateConfirmStep.PHONE
            // The button becomes VISIBLE when the fade-in starts, so the fade-in can be seen, and
            // becomes GONE only after the fade-out ends. For example, the SMS step with 0 seconds
            // left gives isVisibleAction false, so the resend button fades in.
            btnLaboratoryFeedbackCreateConfirmToolbarAction.animate().alpha(if (isVisibleAction) 0f else 1f).withStartAction {
                if (!isVisibleAction) {
                    btnLaboratoryFeedbackCreateConfirmToolbarAction.visibility = View.VISIBLE
                }
            }.withEndAction {
                btnLaboratoryFeedbackCreateConfirmToolbarAction.visibility = if (isVisibleAction) View.GONE else View.VISIBLE
            }
        }
    }

    private fun invalidateStep() {
        // Captures the flag once, because it is cleared at the end and the whole render must use a
        // single value.
        val isFirstTime = isFirstTime
        val isAnimated = isFirstTime.not()
        // The timer's visibility depends on the step, so it is refreshed on every step render as
        // well.
        invalidateSmsTimer()
        val title: String
        val description: String
        val isPhone: Boolean
        val isSms: Boolean
        val isButtonVisible: Boolean
        (rootView as ViewGroup).run {
            // Ends any transition still running, so a quick second step change starts from the
            // final layout instead of one caught mid-transition.
            TransitionManager.endTransitions(this)
            if (isAnimated) {
                // TextSwitcher views are excluded from the automatic transition; the other layout
                // changes made below are animated.
                TransitionManager.beginDelayedTransition(
                    /* sceneRoot = */ this,
                    /* transition = */ AutoTransition().excludeTarget(
                        TextSwitcher::class.java,
                        true,
                    )
                )
            }
            when (viewModel.stepLiveData.value) {
                LaboratoryFeedbackCreateConfirmStep.SMS -> {
                    title = getString(R.string.app_confirmation)
                    description = getString(R.string.format_change_phone_confirm_description, viewModel.getPhoneNumberFormatted())
                    isPhone = false
                    isSms = true
                    isButtonVisible = true
                    showKeyboard(viewBinding.silLaboratoryFeedbackCreateConfirmSms.smsEditText)
                }
                LaboratoryFeedbackCreateConfirmStep.FINISH -> {
                    // The result carries the outcome the view model stored, then the activity
                    // finishes. The return skips the field updates and the clearing of
                    // isFirstTime, which no longer matter once the activity is closing.
                    setResult(
                        Activity.RESULT_OK,
                        laboratoryNavigable.prepareLaboratoryFeedbackCreate(
                            isSuccess = viewModel.isCreateFeedbackSuccess,
                            dialogMessage = viewModel.createFeedbackStatusMessage,
                        ),
                    )
                    finish()
                    return
                }
                else -> {
                    // This branch covers the PHONE step and also a step value that is still null.
                    title = getString(R.string.app_phone_number)
                    description = getString(R.string.feedback_create_enter_phone_description)
                    isPhone = true
                    isSms = false
                    isButtonVisible = false
                    showKeyboard(viewBinding.ilLaboratoryFeedbackCreateConfirmPhone.inputEditText)
                }
            }
            // The toolbar action container is faded when the step changes and set directly on the
            // first render, so the initial state appears without animation.
            if (isButtonVisible) {
                if (isAnimated) {
                    viewBinding.vgLaboratoryFeedbackCreateConfirmToolbarAction.animate().alpha(1f)
                } else {
                    viewBinding.vgLaboratoryFeedbackCreateConfirmToolbarAction.alpha = 1f
                }
            } else {
                if (isAnimated) {
                    viewBinding.vgLaboratoryFeedbackCreateConfirmToolbarAction.animate().alpha(0f)
                } else {
                    viewBinding.vgLaboratoryFeedbackCreateConfirmToolbarAction.alpha = 0f
                }
            }
            viewBinding.apply {
                tsLaboratoryFeedbackCreateConfirmTitle.setText(title)
                tsLaboratoryFeedbackCreateConfirmDescription.setText(description)
                // The hidden field is also made non-editable, so only the field for the current
                // step accepts input.
                ilLaboratoryFeedbackCreateConfirmPhone.visibility = if (isPhone) View.VISIBLE else View.GONE
                ilLaboratoryFeedbackCreateConfirmPhone.setEditable(isPhone)
                silLaboratoryFeedbackCreateConfirmSms.visibility = if (isSms) View.VISIBLE else View.GONE
                silLaboratoryFeedbackCreateConfirmSms.setEditable(isSms)
            }
        }
        // Cleared after the first complete render, so every later step change is animated.
        this.isFirstTime = false
    }

    private fun handleToolbarActionButtonClick() {
        viewModel.resendSmsCode()
    }

    private fun handleActionButtonClick() {
        when (viewModel.stepLiveData.value) {
            // PHONE submits the feedback request and SMS confirms the code; FINISH or a null step
            // does nothing.
            LaboratoryFeedbackCreateConfirmStep.PHONE -> viewModel.confirmCreateFeedback()
            LaboratoryFeedbackCreateConfirmStep.SMS -> viewModel.confirmSmsCode()
            else -> Unit
        }
    }

    /**
     * Used while a request is loading; invalidateStep restores editability for the current step
     * once loading ends.
     */
    private fun disableFields() {
        viewBinding.ilLaboratoryFeedbackCreateConfirmPhone.setEditable(false)
        viewBinding.silLaboratoryFeedbackCreateConfirmSms.setEditable(false)
    }

    private fun invalidateActionButton() {
        viewBinding.btnLaboratoryFeedbackCreateConfirmAction.apply {
            isEnabled = viewModel.isActionButtonEnableLiveData.value.isTrue()
        }
    }

    private fun invalidateToolbarActionButton() {
        viewBinding.btnLaboratoryFeedbackCreateConfirmToolbarAction.apply {
            isEnabled = viewModel.isToolbarActionButtonEnableLiveData.value.isTrue()
        }
    }

    /**
     * Only the phone layout is registered, so other view ids are ignored. The full text is
     * normalized by modifyPhoneInputBeforeValidation before it reaches the view model.
     */
    override fun onTextChange(view: InputLayout, text: String?, fullText: String?) {
        when (view.id) {
            R.id.il_laboratory_feedback_create_confirm_phone -> {
                viewModel.phoneInputLiveData.value = viewModel.modifyPhoneInputBeforeValidation(input = fullText.getNonNullString())
            }
        }
    }

    /**
     * Clicks from any other view id fall through to an empty branch.
     */
    override fun onLoadingButtonClick(v: LoadingButton) = when (v.id) {
        R.id.btn_laboratory_feedback_create_confirm_toolbar_action -> {
            handleToolbarActionButtonClick()
        }
        R.id.btn_laboratory_feedback_create_confirm_action -> {
            handleActionButtonClick()
        }
        else -> {
        }
    }

    override fun onBackPressed() {
        // The activity closes through the default back handling only when stepBack returns false,
        // meaning the view model did not move back a step.
        if (viewModel.stepBack().not()) {
            super.onBackPressed()
        }
    }

    /**
     * An active state shows the button spinner and locks both fields. Any other state stops the
     * spinner and re-renders the step, which restores editability and finishes the activity if the
     * step is now FINISH.
     */
    override fun onLoadingStateChanged(state: LoadingState<CreateFeedbackSmsLaunchRequest>) {
        super.onLoadingStateChanged(state)

        when (state) {
            is ActiveLoadingState -> {
                viewBinding.btnLaboratoryFeedbackCreateConfirmAction.setLoading(true)
                disableFields()
            }
            else -> {
                viewBinding.btnLaboratoryFeedbackCreateConfirmAction.setLoading(false)
                invalidateStep()
            }
        }
    }
}
