/*
 * Drives the screen where the user enters an SMS code to confirm creating a pharmacy order, with a
 * resend action gated by a countdown. configureView pushes typed text into
 * viewModel.smsInputLiveData, and configureObserver binds the view model's LiveData to the views.
 * Clicks on the two loading buttons call resendSmsCode or confirmSmsCode, and
 * onLoadingStateChanged locks or unlocks the input and buttons depending on which request is
 * running. A successful confirm returns RESULT_OK with a result built by pharmacyOrderNavigable
 * and closes the activity. invalidateSmsTimer reads the lateinit resendSmsFormat, so it throws if
 * it runs before configureView has assigned it.
 */
package io.devlight.pharmacy.order.create.sms

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.showKeyboard
import io.devlight.core.platform.extension.viewBindingInflate
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.CompleteLoadingState
import io.devlight.core.platform.resource.loading.LoadingState
import io.devlight.core.platform.resource.request.PharmacyOrderCreateConfirmSmsConfirmLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyOrderCreateConfirmSmsLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyOrderCreateConfirmSmsResendLaunchRequest
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.core.platform.widget.custom.LoadingButton.OnLoadingButtonClickListener
import io.devlight.navigation.PharmacyOrderNavigable
import io.devlight.pharmacy.order.create.R
import io.devlight.pharmacy.order.create.databinding.ActivityPharmacyCreateConfirmSmsBinding
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Implements OnLoadingButtonClickListener so both LoadingButtons registered in configureView
 * report their clicks to onLoadingButtonClick.
 */
class PharmacyOrderCreateConfirmSmsActivity :
    BaseActivity<PharmacyOrderCreateConfirmSmsLaunchRequest, ActivityPharmacyCreateConfirmSmsBinding, PharmacyOrderCreateConfirmSmsViewModel>(),
    OnLoadingButtonClickListener {
    override val viewBinding: ActivityPharmacyCreateConfirmSmsBinding by viewBindingInflate()

    /**
     * Created lazily through ViewModelProvider with a factory resolved from Kodein, so the
     * instance is built on first access and kept by the provider for this activity's
     * ViewModelStore.
     */
    override val viewModel: PharmacyOrderCreateConfirmSmsViewModel by lazy {
        ViewModelProvider(
            this,
            direct.instance()
        )[PharmacyOrderCreateConfirmSmsViewModel::class.java]
    }

    private val pharmacyOrderNavigable: PharmacyOrderNavigable by instance()

    /**
     * Timer text template filled in by invalidateSmsTimer with the remaining seconds.
     */
    private lateinit var resendSmsFormat: String

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        resendSmsFormat = getString(R.string.format_sms_send_again_after_sec)

        // setup buttons
        viewBinding.run {
            setOnLoadingButtonClickListenerTo(
                this@PharmacyOrderCreateConfirmSmsActivity,
                btnPharmacyOrderConfirmSmsToolbarAction,
                btnPharmacyOrderConfirmSms
            )
            // Only afterTextChanged does work: each edit sends the full current text, not the
            // delta, to smsInputLiveData.
            silPharmacyOrderConfirmSms.smsEditText.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) = Unit

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun afterTextChanged(s: Editable?) {
                    viewModel.smsInputLiveData.value = s.getNonNullString()
                }
            })

            // The watcher only fires on later edits, so text already in the field at setup is
            // copied over once; empty text is skipped and leaves smsInputLiveData untouched.
            silPharmacyOrderConfirmSms.text?.takeIf { it.isNotEmpty() }
                ?.let { viewModel.smsInputLiveData.value = it }

            putAutoHideKeyboardIgnoreView(
                btnPharmacyOrderConfirmSmsToolbarAction,
                btnPharmacyOrderConfirmSms,
                btnBack
            )

            txtPharmacyOrderConfirmSmsDescription.text = getString(
                R.string.format_change_password_confirm_sms_description,
                viewModel.phoneNumberFormatted
            )
        }
    }

    override fun configureObserver() {
        super.configureObserver()

        viewModel.let { vm ->
            if (vm.needSend) {
                vm.resendSmsCode()
            }

            // Each countdown tick redraws the timer, and the resend button is enabled only when
            // the value is exactly 0.
            vm.countdownCurrentSecondsLiveData.observe(this) { currentSeconds ->
                invalidateSmsTimer()

                viewBinding.btnPharmacyOrderConfirmSmsToolbarAction.isEnabled =
                    currentSeconds == 0
            }

            vm.receivedSmsLiveData.observe(this) { finalSms ->
                viewBinding.silPharmacyOrderConfirmSms.text = finalSms
            }

            vm.smsErrorTextLiveData.observe(this) { errorString ->
                viewBinding.silPharmacyOrderConfirmSms.error = errorString
            }

            vm.isActionButtonEnabledLiveData.observe(this) { isEnabled ->
                viewBinding.btnPharmacyOrderConfirmSms.isEnabled = isEnabled.isTrue()
            }
        }
    }

    /**
     * Dispatches by view id; a click from any other id is ignored.
     */
    override fun onLoadingButtonClick(v: LoadingButton) {
        v.let { button ->
            when (button.id) {
                R.id.btn_pharmacy_order_confirm_sms_toolbar_action -> {
                    viewModel.resendSmsCode()
                }

                R.id.btn_pharmacy_order_confirm_sms -> {
                    viewModel.confirmSmsCode()
                }
            }
        }
    }

    /**
     * The branch is chosen by comparing state.request with the two request objects, and requests
     * from other sources fall through to the empty else.
     */
    override fun onLoadingStateChanged(state: LoadingState<PharmacyOrderCreateConfirmSmsLaunchRequest>) {
        super.onLoadingStateChanged(state)
        when (state.request) {
            PharmacyOrderCreateConfirmSmsConfirmLaunchRequest -> {
                when (state) {
                    is CompleteLoadingState -> {
                        // finish() only schedules closing, so the view reset below still runs
                        // after a successful confirm. On a failed confirm that reset is the only
                        // effect, and the user can retry.
                        if (viewModel.isSuccessConfirmSmsRequest.isTrue()) {
                            setResult(
                                Activity.RESULT_OK,
                                pharmacyOrderNavigable.preparePharmacyOrderCreateConfirmSmsResult(
                                    isSuccess = true,
                                    shouldProposeSetNewPassword = viewModel.isNewlyRegisteredUser
                                )
                            )
                            finish()
                        }

                        viewBinding.apply {
                            btnPharmacyOrderConfirmSms.isLoading = false
                            btnPharmacyOrderConfirmSms.isEnabled = true
                            silPharmacyOrderConfirmSms.isEditable = true
                            btnPharmacyOrderConfirmSmsToolbarAction.isEnabled = true
                        }
                    }

                    is ActiveLoadingState -> {
                        viewBinding.apply {
                            btnPharmacyOrderConfirmSms.isLoading = true
                            btnPharmacyOrderConfirmSms.isEnabled = false
                            silPharmacyOrderConfirmSms.isEditable = false
                            btnPharmacyOrderConfirmSmsToolbarAction.isEnabled = false
                        }
                    }

                    else -> {
                        viewBinding.apply {
                            btnPharmacyOrderConfirmSms.isLoading = false
                            btnPharmacyOrderConfirmSms.isEnabled = true
                            silPharmacyOrderConfirmSms.isEditable = true
                            btnPharmacyOrderConfirmSmsToolbarAction.isEnabled = true
                        }
                    }
                }
            }

            // After a resend, the buttons are not forced on. The confirm button follows
            // isActionButtonEnabledLiveData, and the resend button is enabled only if the
            // countdown is 0 or null. For example, with a countdown of 59 the resend button stays
            // disabled.
            PharmacyOrderCreateConfirmSmsResendLaunchRequest -> {
                when (state) {
                    is ActiveLoadingState -> {
                        viewBinding.apply {
                            btnPharmacyOrderConfirmSms.isLoading = true
                            btnPharmacyOrderConfirmSms.isEnabled = false
                            btnPharmacyOrderConfirmSmsToolbarAction.isEnabled = false
                            silPharmacyOrderConfirmSms.isEditable = false
                        }
                    }

                    else -> {
                        viewBinding.apply {
                            btnPharmacyOrderConfirmSms.isLoading = false
                            btnPharmacyOrderConfirmSms.isEnabled =
                                viewModel.isActionButtonEnabledLiveData.value.isTrue()
                            btnPharmacyOrderConfirmSmsToolbarAction.isEnabled =
                                (viewModel.countdownCurrentSecondsLiveData.value ?: 0) == 0
                            silPharmacyOrderConfirmSms.isEditable = true

                            // Redraws the timer and restores the keyboard now that the field is
                            // editable again.
                            invalidateStep()
                        }
                    }
                }
            }
            else -> Unit
        }
    }

    private fun invalidateStep() {
        invalidateSmsTimer()

        // The keyboard is reopened only if an EditText already has focus, so it does not pop up
        // when focus has moved elsewhere.
        if (currentFocus is EditText) {
            showKeyboard(this, viewBinding.silPharmacyOrderConfirmSms.smsEditText)
        }
    }

    /**
     * A null countdown counts as 0. With 30 seconds the text shows 30, the timer fades in and the
     * resend button fades out. At 0 the timer fades out and the button fades back in.
     */
    private fun invalidateSmsTimer() {
        val remainigSeconds = viewModel.countdownCurrentSecondsLiveData.value ?: 0
        viewBinding.txtPharmacyOrderConfirmSmsToolbarTimer.text =
            String.format(resendSmsFormat, remainigSeconds.toString())

        // invalidate button
        (remainigSeconds > 0).let {
            viewBinding.txtPharmacyOrderConfirmSmsToolbarTimer.animate()
                .alpha(if (it) 1f else 0f)
            viewBinding.btnPharmacyOrderConfirmSmsToolbarAction.animate()
                .alpha(if (it) 0f else 1f)
                .withStartAction {
                    // When the button is being shown it is made visible at the start, because
                    // fading in an invisible view would show nothing. When it is being hidden it
                    // stays visible until the fade ends and is hidden in the end action.
                    if (!it) viewBinding.btnPharmacyOrderConfirmSmsToolbarAction.isVisible =
                        true
                }
                .withEndAction {
                    viewBinding.btnPharmacyOrderConfirmSmsToolbarAction.isVisible =
                        !it
                }
        }
    }
}
