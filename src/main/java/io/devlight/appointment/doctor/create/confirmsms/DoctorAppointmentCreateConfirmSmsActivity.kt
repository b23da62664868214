/*
 * Runs the screen where the user enters an SMS code to confirm a doctor appointment. Typed text
 * flows through a TextWatcher into the view model's smsInputLiveData. The view model's LiveData
 * for the countdown, the received code, the error text and the confirm-enable flag drive the UI
 * back. Loading states switch button enablement and field editability. When the confirm request
 * completes and the view model reports success, the screen sets RESULT_OK and finishes. The
 * isLoadingActive flag is shared, so countdown ticks never re-enable buttons while a request runs.
 */
package io.devlight.appointment.doctor.create.confirmsms

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import io.devlight.appointment.doctor.R
import io.devlight.appointment.doctor.databinding.ActivityAppointmentCreateConfirmSmsBinding
import io.devlight.core.common.extension.isTrue
import io.devlight.core.common.extension.nonNullString
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.showKeyboard
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.AppointmentCreateConfirmSmsConfirmSmsLaunchRequest
import io.devlight.core.platform.resource.request.AppointmentCreateConfirmSmsLaunchRequest
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.navigation.AppointmentTabNavigable
import org.kodein.di.direct
import org.kodein.di.instance

internal class DoctorAppointmentCreateConfirmSmsActivity :
    BaseActivity<AppointmentCreateConfirmSmsLaunchRequest, ActivityAppointmentCreateConfirmSmsBinding, DoctorAppointmentCreateConfirmSmsViewModel>(),
    LoadingButton.OnLoadingButtonClickListener {

    private val appointmentNavigable: AppointmentTabNavigable by instance()
    private lateinit var resendSmsFormat: String
    /**
     * Mirrors whether the latest loading state was active. The countdown observer reads it, so a
     * timer tick keeps both buttons disabled during a request.
     */
    private var isLoadingActive = false

    override val viewBinding: ActivityAppointmentCreateConfirmSmsBinding by lazy {
        ActivityAppointmentCreateConfirmSmsBinding.inflate(
            layoutInflater
        )
    }

    override val viewModel: DoctorAppointmentCreateConfirmSmsViewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(DoctorAppointmentCreateConfirmSmsViewModel::class.java)
    }

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        // Must be loaded before any countdown value is observed, because invalidateSmsTimer
        // formats it with the seconds as a string.
        resendSmsFormat = getString(R.string.format_sms_send_again_after_sec)
        setOnLoadingButtonClickListenerTo(
            this,
            viewBinding.btnAppointmentCreateConfirmSmsToolbarAction,
            viewBinding.btnAppointmentCreateConfirmSms,
        )
        viewBinding.silAppointmentCreateConfirmSms.smsEditText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    viewModel.smsInputLiveData.value = s.nonNullString
                }
            }
        )
        // Copies text already in the field into the view model, because the watcher above only
        // reports later edits. Empty text is skipped.
        viewBinding.silAppointmentCreateConfirmSms.text?.let { text ->
            if (text.isNotEmpty()) {
                viewModel.smsInputLiveData.value = text
            }
        }
        putAutoHideKeyboardIgnoreView(
            viewBinding.btnAppointmentCreateConfirmSmsToolbarAction,
            viewBinding.btnAppointmentCreateConfirmSms,
            viewBinding.btnBack,
        )
    }

    override fun configureObserver() {
        super.configureObserver()
        viewModel.countdownCurrentSecondsLiveData.observe(this) {
            invalidateSmsTimer()
            // Re-evaluates enablement on every tick. The resend button comes back only when the
            // count reaches 0 and no request is active.
            enableButtons(!isLoadingActive)
        }
        viewModel.receivedSmsLiveData.observe(this) {
            viewBinding.silAppointmentCreateConfirmSms.text = it
        }
        viewModel.smsErrorTextLiveData.observe(this) {
            viewBinding.silAppointmentCreateConfirmSms.setError(it)
        }
        // Set once from the view model rather than observed, so it does not change while the
        // screen is shown.
        viewBinding.txtAppointmentCreateConfirmSmsDescription.text = viewModel.descriptionText
        viewModel.isActionButtonEnabledLiveData.observe(this) {
            invalidateActionButton()
        }
    }

    override fun onLoadingStateChanged(state: LoadingState<AppointmentCreateConfirmSmsLaunchRequest>) {
        super.onLoadingStateChanged(state)
        // The if/else below applies to every request. After it, the block on the confirm request
        // adds the finish-on-success path.
        isLoadingActive = state is ActiveLoadingState
        if (state is ActiveLoadingState) {
            viewBinding.btnAppointmentCreateConfirmSms.setLoading(true)
            enableButtons(false)
            disableFields()
        } else {
            viewBinding.btnAppointmentCreateConfirmSms.setLoading(false)
            enableButtons()
            invalidateStep()
        }
        // Only the confirm request can close the screen. A completed request without a success
        // flag leaves the screen open with controls restored by the branch above. Any other
        // non-active state repeats that restore.
        if (state.request == AppointmentCreateConfirmSmsConfirmSmsLaunchRequest) {
            if (state is CompleteLoadingState) {
                if (viewModel.isSuccessConfirmSmsRequest.isTrue()) {
                    setResult(
                        RESULT_OK,
                        appointmentNavigable.prepareDoctorAppointmentCreateConfirmSmsResult(
                            isSuccess = true,
                            shouldProposeSetNewPassword = viewModel.isNewlyRegisteredUser,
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

    override fun onLoadingButtonClick(v: LoadingButton) {
        when (v.id) {
            R.id.btn_appointment_create_confirm_sms_toolbar_action -> { // Resend sms
                viewModel.resendSmsCode()
            }
            R.id.btn_appointment_create_confirm_sms -> { // Confirm button
                viewModel.confirmSmsCode()
            }
        }
    }

    private fun invalidateSmsTimer() {
        // A null count is treated as 0. Example: at 15 the timer shows the format filled with "15"
        // at full alpha, and the resend button fades to 0 and is hidden when the fade ends. At 0
        // the timer fades out, and the button is made visible at the start so its fade-in can be
        // seen.
        val currentCountdownSecondsLeft = viewModel.countdownCurrentSecondsLiveData.value ?: 0
        viewBinding.txtAppointmentCreateConfirmSmsToolbarTimer.text = resendSmsFormat.format(currentCountdownSecondsLeft.toString())
        val isTimerStillRunning = currentCountdownSecondsLeft > 0
        viewBinding.txtAppointmentCreateConfirmSmsToolbarTimer.animate().alpha(if (isTimerStillRunning) 1f else 0f)
        viewBinding.btnAppointmentCreateConfirmSmsToolbarAction
            .animate()
            .withStartAction {
                if (!isTimerStillRunning) {
                    viewBinding.btnAppointmentCreateConfirmSmsToolbarAction.isVisible = true
                }
            }
            .withEndAction {
                viewBinding.btnAppointmentCreateConfirmSmsToolbarAction.isVisible = !isTimerStillRunning
            }
            .alpha(if (isTimerStillRunning) 0f else 1f)
    }

    private fun invalidateStep() {
        invalidateSmsTimer()
        // The keyboard is reopened only if an EditText already held focus. This avoids popping it
        // up after the user moved focus away.
        if (currentFocus != null && currentFocus is EditText) {
            showKeyboard(viewBinding.silAppointmentCreateConfirmSms.smsEditText)
        }
        // Undoes disableFields, which locks the field while a request is active.
        viewBinding.silAppointmentCreateConfirmSms.setEditable(true)
    }

    private fun enableButtons(enable: Boolean = true) {
        // Resend needs both the enable argument and a finished countdown (null counts as 0).
        // Confirm needs the argument and isTrue() on the view model's flag.
        viewBinding.btnAppointmentCreateConfirmSmsToolbarAction.isEnabled = enable && (viewModel.countdownCurrentSecondsLiveData.value ?: 0) == 0
        viewBinding.btnAppointmentCreateConfirmSms.isEnabled = enable && viewModel.isActionButtonEnabledLiveData.value.isTrue()
    }

    private fun disableFields() {
        viewBinding.silAppointmentCreateConfirmSms.setEditable(false)
    }

    private fun invalidateActionButton() {
        // Uses the view-model flag alone, without consulting isLoadingActive.
        viewBinding.btnAppointmentCreateConfirmSms.isEnabled = viewModel.isActionButtonEnabledLiveData.value.isTrue()
    }
}
