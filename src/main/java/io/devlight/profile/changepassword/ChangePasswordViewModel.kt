/*
 * Runs a three-step password change for the signed-in user. The SMS step sends a code to the
 * user's phone and confirms it, the PASSWORD step submits an MD5 hash of the new password, and
 * FINISH ends the flow. The current step lives in stepLiveData, whose setters mirror it into saved
 * instance state. Earlier steps sit on a stack that is also copied to an array, so restoreState
 * can rebuild the back history. Title, description, button text and button-enable flags are
 * derived LiveData that recompute from the step, the phone, validator validity and the loading
 * state. restoreState also starts the observer that auto-confirms a valid SMS code, so it must run
 * before the flow can advance on its own.
 */
package io.devlight.profile.changepassword

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import io.devlight.core.common.extension.getMd5
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.common.extension.isTrue
import io.devlight.core.common.network.ResponseStatusCode
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.delegate.countdowntimer.CountdownTimer
import io.devlight.core.platform.delegate.countdowntimer.CountdownTimerProvider
import io.devlight.core.platform.extension.asLiveData
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.livedata.DistinctLiveData
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.request.ChangePasswordLaunchRequest
import io.devlight.core.platform.resource.request.ChangePasswordPasswordLaunchRequest
import io.devlight.core.platform.resource.request.ChangePasswordPhoneLaunchRequest
import io.devlight.core.platform.resource.request.ChangePasswordResendSmsLaunchRequest
import io.devlight.core.platform.resource.request.ChangePasswordSmsLaunchRequest
import io.devlight.core.platform.sms.SmsApiRetriever
import io.devlight.core.platform.toolbox.util.PhoneUtil
import io.devlight.core.platform.validator.password.PasswordRepeatValidator
import io.devlight.core.platform.validator.sms.SmsValidator
import io.devlight.data.repository.AuthRepository
import io.devlight.data.repository.UserRepository
import io.devlight.profile.R
import java.util.Stack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class ChangePasswordViewModel(
        private val context: Context,
        private val authRepository: AuthRepository,
        private val userRepository: UserRepository,
        smsValidator: SmsValidator,
        passwordRepeatValidator: PasswordRepeatValidator,
        smsApiRetriever: SmsApiRetriever,
        connectivityLiveData: ConnectivityInfoLiveData,
) : BaseViewModel<ChangePasswordLaunchRequest>(connectivityLiveData), SmsApiRetriever by smsApiRetriever, CountdownTimer by CountdownTimerProvider() {

    /**
     * Matches each run of non-digits so phone strings can be reduced to digits only, e.g. "+38
     * (050) 12" becomes "3805012".
     */
    private val nonDigitRegex = "\\D+".toRegex()
    private val phoneDigitPrefix = "380"

    /**
     * Set on restore when the step is SMS, so the first validity emission after restore does not
     * trigger confirmSmsCode by itself. It is cleared on the next handleSmsRedirection call
     * whether or not a redirect happened.
     */
    private var shouldBlockSmsAutoRedirect = false

    /**
     * Array copy of stepStack kept in instance state. Stack itself is not saved, so this must be
     * reassigned after every push and pop.
     */
    private var innerStepStack by instanceState(emptyArray<ChangePasswordStep>())
    private val stepStack = Stack<ChangePasswordStep>()

    /**
     * Starts on SMS when no saved state exists; written by stepLiveData's overridden setters.
     */
    private var innerCurrentStep: ChangePasswordStep by instanceState(ChangePasswordStep.SMS)
    /**
     * Both setters update innerCurrentStep before emitting, so a step set from either the main
     * thread or a background thread is what restoreState brings back.
     */
    val stepLiveData: LiveData<ChangePasswordStep> = object : DistinctLiveData<ChangePasswordStep>(innerCurrentStep) {

        override fun setValue(step: ChangePasswordStep) {
            innerCurrentStep = step
            super.setValue(step)
        }

        override fun postValue(step: ChangePasswordStep) {
            innerCurrentStep = step
            super.postValue(step)
        }
    }

    /**
     * Emits null when there is no user or the user has no phone; several enable checks depend on
     * this being non-empty.
     */
    private val userPhoneLiveData: LiveData<String?> = userRepository.observeUserChange().map { user -> user?.phone }.asLiveData()

    val smsInputLiveData = smsValidator.inputLiveData
    val smsErrorTextLiveData = smsValidator.errorTextLiveData
    private val isSmsValidLiveData = smsValidator.isValidLiveData

    val passwordInputLiveData = passwordRepeatValidator.inputLiveData
    val passwordErrorTextLiveData = passwordRepeatValidator.errorTextLiveData
    val passwordRepeatInputLiveData = passwordRepeatValidator.repeatInputLiveData
    val passwordRepeatErrorTextLiveData = passwordRepeatValidator.repeatErrorTextLiveData
    private val isPasswordFieldsValidLiveData = passwordRepeatValidator.isRepeatPasswordFieldsValidLiveData

    /**
     * Ignores the mapped argument and reads stepLiveData.value directly, treating null the same as
     * SMS.
     */
    val titleTextLiveData: LiveData<String> = stepLiveData.map {
        when (stepLiveData.value) {
            null, ChangePasswordStep.SMS -> context.getString(R.string.app_confirmation)
            else -> context.getString(R.string.change_password_title)
        }
    }

    val descriptionTextLiveData = object : MediatorLiveData<CharSequence>() {

        init {
            addSource(stepLiveData) { invalidateDescription() }
            addSource(userPhoneLiveData) { invalidateDescription() }
        }

        // Recomputed whenever the step or the phone changes, because the SMS description embeds
        // the formatted phone.
        private fun invalidateDescription() {
            val description = when (stepLiveData.value) {
                null, ChangePasswordStep.SMS -> {
                    // Stays empty until a phone is known, so the format string is never filled
                    // with an empty number.
                    if (getPhoneNumberFormatted().isEmpty()) "" else context.getString(R.string.format_change_password_confirm_sms_description, getPhoneNumberFormatted())
                }
                else -> context.getString(R.string.change_password_new_password_hint)
            }

            // Emits only on change, so observers do not see repeated identical text.
            if (value != description) {
                value = description
            }
        }
    }

    val actionButtonTextLiveData: LiveData<String> = stepLiveData.map {
        when (stepLiveData.value) {
            null, ChangePasswordStep.SMS -> context.getString(R.string.app_continue)
            else -> context.getString(R.string.app_save)
        }
    }

    val isActionButtonEnableLiveData: LiveData<Boolean> = object : MediatorLiveData<Boolean>() {

        init {
            addSource(stepLiveData) { invalidate() }
            addSource(userPhoneLiveData) { invalidate() }
            addSource(isSmsValidLiveData) { invalidate() }
            addSource(isPasswordFieldsValidLiveData) { invalidate() }
            addSource(loadingLiveData) { invalidate() }
        }

        // On FINISH, or with no step, the form counts as invalid, which keeps the button disabled.
        // In every case a non-empty phone and no active loading are also required.
        private fun invalidate() {
            val isFormValid = when (stepLiveData.value) {
                ChangePasswordStep.SMS -> isSmsValidLiveData.value.isTrue()
                ChangePasswordStep.PASSWORD -> isPasswordFieldsValidLiveData.value.isTrue()
                else -> false
            }
            val isActionButtonEnable = isFormValid
                    && !userPhoneLiveData.value.isNullOrEmpty()
                    && loadingLiveData.value !is ActiveLoadingState

            if (value != isActionButtonEnable) {
                value = isActionButtonEnable
            }
        }
    }

    val isToolbarActionButtonEnableLiveData: LiveData<Boolean> = object : MediatorLiveData<Boolean>() {

        init {
            addSource(countdownCurrentSecondsLiveData) { invalidate() }
            addSource(loadingLiveData) { invalidate() }
        }

        private fun invalidate() {
            // A null countdown counts as 0. The button enables only once the countdown reaches 0
            // and no request is loading; e.g. at 12 seconds left it stays disabled.
            val isToolbarActionButtonEnable = (countdownCurrentSecondsLiveData.value ?: 0) == 0
                    && loadingLiveData.value !is ActiveLoadingState

            if (value != isToolbarActionButtonEnable) {
                value = isToolbarActionButtonEnable
            }
        }
    }

    /**
     * The order matters. The SMS observer is attached before the step is restored, and the block
     * flag is set last so that flag absorbs the first validity emission.
     */
    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)

        observeDisposingIfNotActive(isSmsValidLiveData, ::handleSmsRedirection)

        stepStack.apply {
            clear()
            addAll(innerStepStack)
        }
        // Pushes the restored step back through stepLiveData so the derived LiveData recompute for
        // it.
        stepLiveData.value(innerCurrentStep)
        shouldBlockSmsAutoRedirect = innerCurrentStep == ChangePasswordStep.SMS
    }

    override fun onCleared() {
        enableSmsRadar(false)
        super.onCleared()
    }

    /**
     * Auto-confirms only while on the SMS step with a valid code and no pending block. If
     * stepLiveData has no value, nothing runs and the flag is not cleared.
     */
    private fun handleSmsRedirection(isSmsValid: Boolean?) {
        stepLiveData.value?.apply {
            if (this == ChangePasswordStep.SMS && isSmsValid.isTrue()) {
                if (!shouldBlockSmsAutoRedirect) {
                    confirmSmsCode()
                }
            }

            if (shouldBlockSmsAutoRedirect) {
                shouldBlockSmsAutoRedirect = false
            }
        }
    }

    /**
     * Allows only forward moves, SMS to PASSWORD and PASSWORD to FINISH. Any other move, including
     * a step already on the stack or no current step, is ignored. For example, setStep(SMS) while
     * on SMS does nothing.
     */
    private fun setStep(step: ChangePasswordStep) {
        val currentStep = stepLiveData.value
        if (currentStep != step && !stepStack.contains(step)) {
            val shouldSetNewStep = when (currentStep) {
                ChangePasswordStep.SMS -> step == ChangePasswordStep.PASSWORD
                ChangePasswordStep.PASSWORD -> step == ChangePasswordStep.FINISH
                else -> false
            }

            if (shouldSetNewStep) {
                // Turns off SMS listening once the flow leaves the SMS step.
                if (currentStep == ChangePasswordStep.SMS) {
                    enableSmsRadar(false)
                }

                // currentStep is non-null here, because shouldSetNewStep is true only for SMS or
                // PASSWORD. The previous step is pushed so stepBack can return to it.
                stepStack.push(currentStep)
                innerStepStack = stepStack.toTypedArray()
                stepLiveData.value(step)
            }
        }
    }

    /**
     * Enables SMS listening and requests a code for the user's phone, reduced to digits. It then
     * starts the countdown and applies the returned time on the main thread, showing the returned
     * message as a toast when there is one.
     */
    fun sendSmsCode() {
        launchRequest(
                launchRequest = ChangePasswordPhoneLaunchRequest,
        ) {
            enableSmsRadar(true)

            val userPhoneNumber = userRepository.getUser()!!.phone.getNonNull()
            val modifiedPhoneNumber = modifyPhoneInputBeforeConfirmation(userPhoneNumber).toString()
            val (newTime, message) = userRepository.changePassword(modifiedPhoneNumber)

            scheduleCountdownTimer()

            withContext(Dispatchers.Main) {
                setNewTime(newTime)
            }

            if (message != null) {
                showToastSimple { setText(message) }
            }

            withContext(Dispatchers.Main) {
                // Keeps the flow on SMS. setStep ignores this when SMS is already current.
                setStep(ChangePasswordStep.SMS)
            }
        }
    }

    /**
     * Sends the digit-only phone and the entered code. The response's first value is compared with
     * the 406 status code to decide between showing an error and advancing.
     */
    fun confirmSmsCode() {
        launchRequest(
                launchRequest = ChangePasswordSmsLaunchRequest,
        ) {
            val phone = userRepository.changePasswordConfirmSmsCode(
                    modifyPhoneInputBeforeConfirmation(userPhoneLiveData.value.getNonNull()).toString(),
                    smsInputLiveData.value.getNonNullString()
            )

            // On 406 it clears the received-SMS value, shows the second value as the field error
            // and stays on the SMS step.
            if (phone.first == ResponseStatusCode.WRONG_DATA_406.code) {
                receivedSmsLiveData.postValue("")
                smsErrorTextLiveData.postValue(phone.second)
                return@launchRequest phone
            }

            withContext(Dispatchers.Main) {
                setStep(ChangePasswordStep.PASSWORD)
            }

            return@launchRequest phone
        }
    }

    /**
     * Submits the hashed password, then moves to FINISH on the main thread. setStep takes effect
     * only if the current step is PASSWORD.
     */
    fun changePassword() {
        launchRequest(
                launchRequest = ChangePasswordPasswordLaunchRequest,
        ) {
            userRepository.changePasswordConfirmPassword(modifyPasswordInputBeforeConfirmation(passwordInputLiveData.value.getNonNullString()).toString())

            withContext(Dispatchers.Main) {
                setStep(ChangePasswordStep.FINISH)
            }
        }
    }

    /**
     * Resends through authRepository's sign-up resend call with the digit-only phone. It restarts
     * the countdown and toasts the returned message, or the built-in resent text when none is
     * returned.
     */
    fun resendSmsCode() {
        launchRequest(
                launchRequest = ChangePasswordResendSmsLaunchRequest,
        ) {
            enableSmsRadar(true)

            val newTimeAndMessage = authRepository.signUpResendSmsCode(
                    modifyPhoneInputBeforeConfirmation(userPhoneLiveData.value.getNonNullString()).toString()
            )

            val (newTime, message) = newTimeAndMessage

            scheduleCountdownTimer()

            withContext(Dispatchers.Main) {
                setNewTime(newTime)
            }

            if (message != null) {
                showToastSimple { setText(message) }
            } else {
                showToastSimple { setTextResId(R.string.auth_sms_code_resent) }
            }

            return@launchRequest newTimeAndMessage
        }
    }

    /**
     * Null input is first turned into a string by getNonNullString, then all non-digits are
     * stripped.
     */
    private fun modifyPhoneInputBeforeConfirmation(input: String?): CharSequence {
        return nonDigitRegex.replace(input.getNonNullString(), "")
    }

    /**
     * Only this MD5 hash of the entered password is sent to the repository.
     */
    private fun modifyPasswordInputBeforeConfirmation(input: String): CharSequence {
        return input.getMd5()
    }

    /**
     * Returns "" while the phone is unknown. Otherwise PhoneUtil formats it using
     * phoneDigitPrefix.
     */
    fun getPhoneNumberFormatted(): CharSequence {
        return if (userPhoneLiveData.value.isNullOrEmpty()) "" else PhoneUtil.getPhoneNumberFormatted(userPhoneLiveData.value.getNonNull(), phoneDigitPrefix)
    }

    private fun canStepBack(): Boolean {
        return stepStack.size > 0
    }

    /**
     * Pops the previous step and re-saves the array. It returns false when the stack is empty so
     * the caller can handle back itself. For example, from FINISH with stack [SMS, PASSWORD] it
     * returns to PASSWORD and leaves [SMS].
     */
    fun stepBack(): Boolean {
        if (canStepBack()) {
            stepLiveData.value(stepStack.pop())
            innerStepStack = stepStack.toTypedArray()
            return true
        }

        return false
    }
}
