/*
 * Runs a three-step phone change flow (PHONE, SMS, FINISH) on top of the shared phone and SMS
 * validators. Input, error and validity LiveData come straight from the validators, and two
 * mediators combine validity, the current step, the countdown and the loading state into button
 * enablement. Each request goes through launchRequest, calls UserRepository, restarts the
 * countdown on the main thread and then advances the step through setStep. setStep pushes the left
 * step onto a stack and stepBack pops it. Both the step and the stack are mirrored into instance
 * state, and restoreState must run to rebuild them and to start SMS auto-confirmation.
 */
package io.devlight.profile.changephone

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.common.extension.isTrue
import io.devlight.core.common.network.ResponseStatusCode
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.delegate.countdowntimer.CountdownTimer
import io.devlight.core.platform.delegate.countdowntimer.CountdownTimerProvider
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.livedata.DistinctLiveData
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.request.ChangePhoneConfirmSmsCodeLaunchRequest
import io.devlight.core.platform.resource.request.ChangePhoneLaunchRequest
import io.devlight.core.platform.resource.request.ChangePhonePhoneLaunchRequest
import io.devlight.core.platform.resource.request.ChangePhoneResendSmsCodeLaunchRequest
import io.devlight.core.platform.sms.SmsApiRetriever
import io.devlight.core.platform.toolbox.util.PhoneUtil
import io.devlight.core.platform.validator.phone.PhoneValidator
import io.devlight.core.platform.validator.sms.SmsValidator
import io.devlight.data.repository.UserRepository
import io.devlight.profile.R
import java.util.Stack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChangePhoneViewModel(
    private val userRepository: UserRepository,
    phoneValidator: PhoneValidator,
    smsValidator: SmsValidator,
    smsApiRetriever: SmsApiRetriever,
    connectivityLiveData: ConnectivityInfoLiveData
) : BaseViewModel<ChangePhoneLaunchRequest>(connectivityLiveData),
    SmsApiRetriever by smsApiRetriever,
    CountdownTimer by CountdownTimerProvider() {

    /**
     * Matches one character that is not a digit and not '+', by class intersection; for example
     * "+38 (050) 1" becomes "+380501".
     */
    private val regex = "[\\D&&[^+]]".toRegex()
    /**
     * Removes every non-digit, '+' included, so "+380501" becomes "380501" before it is sent to
     * the repository.
     */
    private val nonDigitRegex = "\\D+".toRegex()
    private val phoneDigitPrefix = "380"

    /**
     * One-shot flag: it suppresses exactly one auto-confirm in handleSmsRedirection and is then
     * cleared there.
     */
    private var shouldBlockSmsAutoRedirect = false

    /**
     * Saved copy of stepStack, because the Stack itself is not kept in instance state; every push
     * or pop must reassign this array.
     */
    private var innerStepStack: Array<ChangePhoneStep> by instanceState(arrayOf())
    private val stepStack = Stack<ChangePhoneStep>()

    private var innerCurrentStep: ChangePhoneStep by instanceState(ChangePhoneStep.PHONE)
    /**
     * Every set or post also writes innerCurrentStep, so the saved step always follows the visible
     * one; the initial value is the restored or default step.
     */
    val stepLiveData: LiveData<ChangePhoneStep> = object : DistinctLiveData<ChangePhoneStep>(innerCurrentStep) {
        override fun setValue(value: ChangePhoneStep) {
            innerCurrentStep = value
            super.setValue(value)
        }

        override fun postValue(value: ChangePhoneStep) {
            innerCurrentStep = value
            super.postValue(value)
        }
    }

    val phoneInputLiveData: MutableLiveData<CharSequence?> = phoneValidator.inputLiveData
    val phoneErrorTextLiveData: LiveData<CharSequence?> = phoneValidator.errorTextLiveData
    private val isPhoneValidLiveData: LiveData<Boolean> = phoneValidator.isValidLiveData

    val smsInputLiveData: MutableLiveData<CharSequence?> = smsValidator.inputLiveData
    val smsErrorTextLiveData: LiveData<CharSequence?> = smsValidator.errorTextLiveData
    private val isSmsValidLiveData: LiveData<Boolean> = smsValidator.isValidLiveData

    val isActionButtonEnableLiveData: LiveData<Boolean> = object : MediatorLiveData<Boolean>() {

        init {
            addSource(stepLiveData) { invalidate() }
            addSource(isPhoneValidLiveData) { invalidate() }
            addSource(isSmsValidLiveData) { invalidate() }
            addSource(loadingLiveData) { invalidate() }
        }

        private fun invalidate() {
            val oldValue = value
            // For example, on the SMS step with a valid code and no active loading the button is
            // enabled; on FINISH it is always disabled.
            val isEnabled = when (stepLiveData.value) {
                ChangePhoneStep.PHONE -> isPhoneValidLiveData.value.isTrue()
                ChangePhoneStep.SMS -> isSmsValidLiveData.value.isTrue()
                else -> false
            } && loadingLiveData.value !is ActiveLoadingState
            // Writes only on an actual change, so observers are not notified again with the same
            // value.
            if (oldValue != isEnabled) {
                value = isEnabled
            }
        }
    }

    val isToolbarActionButtonEnableLiveData: LiveData<Boolean> = object : MediatorLiveData<Boolean>() {

        init {
            addSource(countdownCurrentSecondsLiveData) { invalidate() }
            addSource(loadingLiveData) { invalidate() }
        }

        private fun invalidate() {
            val oldValue = value
            // A null countdown counts as zero, so the toolbar action is enabled before any timer
            // has been scheduled and is disabled while seconds remain or a request is loading.
            val isEnabled = (countdownCurrentSecondsLiveData.value ?: 0) == 0 && loadingLiveData.value !is ActiveLoadingState
            if (oldValue != isEnabled) {
                value = isEnabled
            }
        }
    }

    /**
     * Observes SMS validity and auto-confirms the code once it becomes valid on the SMS step; if
     * the block flag is set, that one update is skipped and the flag is reset.
     */
    private fun handleSmsRedirection(isSmsValid: Boolean?) {
        val currentStep = stepLiveData.value ?: return
        if (currentStep == ChangePhoneStep.SMS && isSmsValid.isTrue() && !shouldBlockSmsAutoRedirect) {
            confirmSmsCode()
        }
        if (shouldBlockSmsAutoRedirect) {
            shouldBlockSmsAutoRedirect = false
        }
    }

    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)
        // The auto-confirm observer is registered only here, so it is inactive until restoreState
        // has been called.
        observeDisposingIfNotActive(isSmsValidLiveData, ::handleSmsRedirection)

        // Rebuilds the live stack from the saved array before the step is re-emitted.
        stepStack.clear()
        stepStack.addAll(innerStepStack)
        value(stepLiveData, innerCurrentStep)
        // The first validity update after a restore on the SMS step must not confirm the code automatically
        shouldBlockSmsAutoRedirect = innerCurrentStep == ChangePhoneStep.SMS
    }

    override fun onCleared() {
        enableSmsRadar(false)
        super.onCleared()
    }

    /**
     * Moves forward only from PHONE to SMS or from SMS to FINISH,
     * keeping the left step so [stepBack] can return to it
     */
    private fun setStep(step: ChangePhoneStep) {
        val currentStep = stepLiveData.value
        // A step already on the stack is never re-entered, so going forward cannot duplicate stack
        // entries.
        if (currentStep != step && !stepStack.contains(step)) {
            if (
                currentStep != null && (
                        (currentStep == ChangePhoneStep.PHONE && step == ChangePhoneStep.SMS) ||
                                (currentStep == ChangePhoneStep.SMS && step == ChangePhoneStep.FINISH)
                        )
            ) {
                if (currentStep == ChangePhoneStep.PHONE) {
                    // Leaving PHONE clears the SMS value, so a code from an earlier attempt cannot
                    // carry into the new SMS step.
                    clearSmsValue()
                }
                if (step != ChangePhoneStep.SMS) {
                    // The SMS radar stays on only for the SMS step; reaching FINISH turns it off.
                    enableSmsRadar(false)
                }
                stepStack.push(currentStep)
                // Reassigned after each push so the saved array matches the stack.
                innerStepStack = stepStack.toTypedArray()
                value(stepLiveData, step)
            }
        }
    }

    /* region launch request */

    fun changePhone() {
        launchRequest(launchRequest = ChangePhonePhoneLaunchRequest) {
            enableSmsRadar(true)
            // The phone is sent as digits only; the response supplies the countdown length and an
            // optional error message.
            val (countdownSeconds, errorMessage) = userRepository.changePhone(modifyPhoneInputBeforeConfirmation(phoneInputLiveData.value.getNonNullString()).toString())
            // The timer is scheduled before the new time is set on the main thread.
            scheduleCountdownTimer()
            withContext(Dispatchers.Main) {
                setNewTime(countdownSeconds)
            }
            // An error message is only shown as a toast and does not stop the move to the SMS
            // step.
            errorMessage?.let { showToastSimple { text = it } }
            withContext(Dispatchers.Main) {
                setStep(ChangePhoneStep.SMS)
            }
        }
    }

    fun confirmSmsCode() {
        launchRequest(launchRequest = ChangePhoneConfirmSmsCodeLaunchRequest) {
            val result = userRepository.changePhoneConfirmSmsCode(
                modifyPhoneInputBeforeConfirmation(phoneInputLiveData.value.getNonNullString()).toString(),
                smsInputLiveData.value.getNonNullString()
            )
            val (errorCode, errorMessage) = result
            // A 406 clears the received SMS and shows the server message under the SMS field,
            // keeping the user on SMS; any other code moves to FINISH.
            if (errorCode == ResponseStatusCode.WRONG_DATA_406.code) {
                postValue(receivedSmsLiveData, "")
                postValue(smsErrorTextLiveData, errorMessage)
            } else {
                withContext(Dispatchers.Main) {
                    setStep(ChangePhoneStep.FINISH)
                }
            }
            // The result is returned as the value of the request block.
            result
        }
    }

    fun resendSmsCode() {
        launchRequest(launchRequest = ChangePhoneResendSmsCodeLaunchRequest) {
            enableSmsRadar(true)
            val result = userRepository.changePhoneResendSmsCode(
                modifyPhoneInputBeforeConfirmation(phoneInputLiveData.value.getNonNullString()).toString()
            )
            val (countdownSeconds, errorMessage) = result
            scheduleCountdownTimer()
            withContext(Dispatchers.Main) {
                setNewTime(countdownSeconds)
            }
            if (errorMessage != null) {
                showToastSimple { text = errorMessage }
            } else {
                // With no error, a fixed resent message is shown instead.
                showToastSimple { textResId = R.string.auth_sms_code_resent }
            }
            result
        }
    }

    /* endregion */

    /* region modify input */

    fun modifyPhoneInputBeforeValidation(input: String): CharSequence =
        input.getNonNullString().replace(this.regex, "")

    private fun modifyPhoneInputBeforeConfirmation(input: String): CharSequence =
        input.getNonNullString().replace(this.nonDigitRegex, "")

    /* endregion */

    fun getPhoneNumberFormatted(): CharSequence = if (isPhoneValidLiveData.value.isTrue())
        /**
         * Formatting uses the raw phone input and the fixed prefix only when the phone is valid;
         * otherwise it returns an empty string.
         */
        PhoneUtil.getPhoneNumberFormatted(phoneInputLiveData.value.getNonNull(), phoneDigitPrefix)
    else
        ""

    private fun canStepBack() = stepStack.size > 0

    /**
     * Returns false when the stack is empty, leaving the back press to the caller; otherwise it
     * shows the popped step and updates the saved stack.
     */
    fun stepBack(): Boolean {
        if (canStepBack()) {
            val poppedStep = stepStack.pop()
            value(stepLiveData, poppedStep)
            innerStepStack = stepStack.toTypedArray()
            return true
        }
        return false
    }
}
