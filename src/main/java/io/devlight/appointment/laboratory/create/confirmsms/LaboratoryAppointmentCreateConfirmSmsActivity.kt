/*
 * Drives the SMS-code confirmation step of laboratory appointment creation. Edits in the code
 * field flow into the view model. The view model's live data sends back the resend countdown, a
 * received code, error text and the confirm-button flag. Taps on the two loading buttons ask the
 * view model to resend or confirm the code, and the loading states that follow switch the spinner,
 * the buttons and whether the field can be edited. When the confirm request completes and the view
 * model reports success, the screen sets RESULT_OK with the result prepared by
 * appointmentNavigable and finishes.
 */
package io.devlight.appointment.laboratory.create.confirmsms

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import io.devlight.appointment.laboratory.create.R
import io.devlight.appointment.laboratory.create.databinding.ActivityAppointmentCreateConfirmSmsBinding
import io.devlight.core.common.extension.isTrue
import io.devlight.core.common.extension.nonNull
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.showKeyboard
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.AppointmentCreateConfirmSmsConfirmSmsLaunchRequest
import io.devlight.core.platform.resource.request.AppointmentCreateConfirmSmsLaunchRequest
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.core.platform.widget.custom.LoadingButton.OnLoadingButtonClickListener
import io.devlight.navigation.AppointmentTabNavigable
import org.kodein.di.direct
import org.kodein.di.instance

class LaboratoryAppointmentCreateConfirmSmsActivity :
    BaseActivity<AppointmentCreateConfirmSmsLaunchRequest, ActivityAppointmentCreateConfirmSmsBinding, LaboratoryAppointmentCreateConfirmSmsViewModel>(),
    OnLoadingButtonClickListener {

    private val appointmentNavigable: AppointmentTabNavigable by instance()
    override val viewModel by lazy {
        ViewModelProvider(this, di.direct.instance()).get(
            LaboratoryAppointmentCreateConfirmSmsViewModel::class.java
        )
    }

    override val viewBinding: ActivityAppointmentCreateConfirmSmsBinding by lazy {
        ActivityAppointmentCreateConfirmSmsBinding.inflate(layoutInflater)
    }

    /**
     * Assigned in configureView and read by invalidateSmsTimer. Formatting the timer before that
     * assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var resendSmsFormat: String

    /**
     * Holds whether the latest loading state was active. The countdown observer passes its
     * negation to enableButtons, so a tick during a request keeps the buttons disabled.
     */
    private var isLoadingActive = false

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        resendSmsFormat = getString(R.string.format_sms_send_again_after_sec)

        setOnLoadingButtonClickListenerTo(
            this,
            viewBinding.btnAppointmentCreateConfirmSmsToolbarAction,
            viewBinding.btnAppointmentCreateConfirmSms
        )


        viewBinding.silAppointmentCreateConfirmSms.smsEditText.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            // Every edit, deletions included, is copied into smsInputLiveData.
            override fun afterTextChanged(s: Editable?) {
                viewModel.smsInputLiveData.value = s.nonNull
            }
        })
        // The watcher only reacts to later changes, so text already in the field is pushed once
        // here. An empty field is skipped.
        viewBinding.silAppointmentCreateConfirmSms.text?.takeIf(String::isNotEmpty)
            ?.let { viewModel.smsInputLiveData.value = it }

        putAutoHideKeyboardIgnoreView(
            viewBinding.btnAppointmentCreateConfirmSmsToolbarAction,
            viewBinding.btnAppointmentCreateConfirmSms,
            viewBinding.btnBack
        )
    }

    override fun configureObserver() {
        super.configureObserver()

        // Each tick redraws the timer label and the resend button, then re-checks which buttons
        // may be enabled.
        viewModel.countdownCurrentSecondsLiveData.observe(this) {
            invalidateSmsTimer()
            enableButtons(!isLoadingActive)
        }

        viewModel.receivedSmsLiveData.observe(this) {
            viewBinding.silAppointmentCreateConfirmSms.text = it
        }

        viewModel.smsErrorTextLiveData.observe(this) {
            viewBinding.silAppointmentCreateConfirmSms.setError(it)
        }

        viewBinding.txtAppointmentCreateConfirmSmsDescription.text = viewModel.descriptionText

        viewModel.isActionButtonEnabledLiveData.observe(this) { invalidateActionButton() }

    }

    private fun invalidateSmsTimer() {
        // A null countdown counts as 0, meaning finished. For example, at 15 the label is
        // formatted with "15", the timer fades in and the resend button fades out. At 0 the timer
        // fades out and resend fades in.
        val currentCountdownSeconds = viewModel.countdownCurrentSecondsLiveData.value ?: 0
        viewBinding.txtAppointmentCreateConfirmSmsToolbarTimer.text = String.format(
            resendSmsFormat, currentCountdownSeconds.toString()
        )

        val isCountdownInProgress = currentCountdownSeconds > 0
        viewBinding.txtAppointmentCreateConfirmSmsToolbarTimer
            .animate()
            .alpha(if (isCountdownInProgress) 1f else 0f)


        // The resend action is shown only once the countdown has finished
        viewBinding.btnAppointmentCreateConfirmSmsToolbarAction
            .animate()
            .alpha(if (isCountdownInProgress) 0f else 1f)
            .withStartAction {
                // The button is made VISIBLE before its fade-in starts, so the alpha animation can
                // be seen.
                if (isCountdownInProgress.not()) {
                    viewBinding.btnAppointmentCreateConfirmSmsToolbarAction.visibility =
                        View.VISIBLE

                }
            }
            .withEndAction {
                // Switching to GONE waits for the end of the animation, so the fade-out plays
                // fully first.
                viewBinding.btnAppointmentCreateConfirmSmsToolbarAction.visibility =
                    if (isCountdownInProgress.not()) View.VISIBLE else View.GONE

            }
    }

    private fun invalidateStep() {
        invalidateSmsTimer()


        // The keyboard is reopened only if an EditText already holds focus.
        if (currentFocus is EditText) {
            showKeyboard(viewBinding.silAppointmentCreateConfirmSms.smsEditText)
        }
        viewBinding.silAppointmentCreateConfirmSms.setEditable(true)
    }

    private fun enableButtons(enable: Boolean = true) {
        // Resend is allowed only when the countdown is 0 or null. For example, enable=true with 5
        // seconds left still leaves it disabled.
        viewBinding.btnAppointmentCreateConfirmSmsToolbarAction.isEnabled =
            enable && (viewModel.countdownCurrentSecondsLiveData.value ?: 0) == 0

        // Confirm needs both enable and a true flag from the view model.
        viewBinding.btnAppointmentCreateConfirmSms.isEnabled =
            enable && viewModel.isActionButtonEnabledLiveData.value.isTrue()
    }

    private fun disableFields() {
        viewBinding.silAppointmentCreateConfirmSms.setEditable(false)

    }

    private fun invalidateActionButton() {
        viewBinding.btnAppointmentCreateConfirmSms.isEnabled =
            viewModel.isActionButtonEnabledLiveData.value.isTrue()
    }


    override fun onLoadingButtonClick(v: LoadingButton) {
        // Dispatch goes by view id, and any other id is ignored.
        when (v.id) {
            R.id.btn_appointment_create_confirm_sms_toolbar_action -> viewModel.resendSmsCode()
            R.id.btn_appointment_create_confirm_sms -> viewModel.confirmSmsCode()
        }
    }

    override fun onLoadingStateChanged(state: LoadingState<AppointmentCreateConfirmSmsLaunchRequest>) {
        super.onLoadingStateChanged(state)
        // This is recorded first, so later countdown ticks see the current loading state.
        isLoadingActive = state is ActiveLoadingState

        // An active load shows the spinner and locks the buttons and the field. Any other state
        // unlocks them and re-runs invalidateStep.
        if (state is ActiveLoadingState) {
            viewBinding.btnAppointmentCreateConfirmSms.setLoading(true)
            enableButtons(false)
            disableFields()

        } else {
            viewBinding.btnAppointmentCreateConfirmSms.setLoading(false)
            enableButtons()
            invalidateStep()
        }

        // Only the confirm request can close the screen. The state's request is compared by
        // equality with that request object.
        if (state.request == AppointmentCreateConfirmSmsConfirmSmsLaunchRequest) {
            if (state is CompleteLoadingState) {
                // If success is not reported, the screen stays open with its controls already
                // unlocked above.
                if (viewModel.isSuccessConfirmSmsRequest.isTrue()) {
                    setResult(
                        Activity.RESULT_OK,
                        appointmentNavigable.prepareLaboratoryAppointmentCreateConfirmSmsResult(
                            isSuccess = true,
                            shouldProposeSetNewPassword = viewModel.isNewlyRegisteredUser()
                        )
                    )
                    finish()
                }
            } else if (state !is ActiveLoadingState) {
                viewBinding.btnAppointmentCreateConfirmSms.setLoading(false)
                enableButtons()
                invalidateStep()
            }
        }
    }
}
