/*
 * Runs a multi-step sign-in, sign-up and password-restore flow, keeping the current step in
 * stepLiveData and earlier steps in a back stack. setAuthStep allows only listed transitions and
 * pushes the step it leaves, while stepBack pops it again. Both keep a saved-state array copy of
 * the stack, which restoreState uses to rebuild it. Each network action goes through launchRequest
 * with its own request object, and the work is done by helpers that are handed this view model.
 * Validators supply the input, error and validity LiveData. A valid SMS code on an SMS step
 * confirms itself, except for the first check right after a restore.
 */
package io.devlight.auth

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import io.devlight.core.common.extension.isTrue
import io.devlight.core.common.extension.md5
import io.devlight.core.common.extension.nonNull
import io.devlight.core.common.extension.nonNullString
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.delegate.countdowntimer.CountdownTimer
import io.devlight.core.platform.delegate.countdowntimer.CountdownTimerProvider
import io.devlight.core.platform.mapper.UserModelMapper
import io.devlight.core.platform.resource.request.AuthLaunchRequest
import io.devlight.core.platform.resource.request.ParseWebUrlToDeepLinkLaunchRequest
import io.devlight.core.platform.resource.request.PasswordRecoveryPasswordAuthLaunchRequest
import io.devlight.core.platform.resource.request.PasswordRecoveryPhoneAuthLaunchRequest
import io.devlight.core.platform.resource.request.PasswordRecoveryResendSmsAuthLaunchRequest
import io.devlight.core.platform.resource.request.PasswordRecoverySmsAuthLaunchRequest
import io.devlight.core.platform.resource.request.SignInAuthLaunchRequest
import io.devlight.core.platform.resource.request.SignInGuestLaunchRequest
import io.devlight.core.platform.resource.request.SignUpPasswordAuthLaunchRequest
import io.devlight.core.platform.resource.request.SignUpPhoneAuthLaunchRequest
import io.devlight.core.platform.resource.request.SignUpResendSmsAuthLaunchRequest
import io.devlight.core.platform.resource.request.SignUpSmsAuthLaunchRequest
import io.devlight.core.platform.resource.request.SplashAuthLaunchRequest
import io.devlight.core.platform.sms.SmsApiRetriever
import io.devlight.core.platform.toolbox.util.PhoneUtil
import io.devlight.core.platform.validator.password.BasePasswordValidator
import io.devlight.core.platform.validator.password.PasswordRepeatValidator
import io.devlight.core.platform.validator.phone.PhoneValidator
import io.devlight.core.platform.validator.sms.SmsValidator
import io.devlight.data.repository.AuthRepository
import io.devlight.data.repository.DeepLinkRepository
import io.devlight.data.repository.DoctorAppointmentRepository
import io.devlight.data.repository.UserRepository
import io.devlight.data.repository.dictionary.DictionaryRepository
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.util.Stack

/**
 * SmsApiRetriever is delegated to the injected instance, and CountdownTimer to a
 * CountdownTimerProvider that belongs to this view model alone. The internal members can be read
 * by same-module helpers that receive this@AuthViewModel.
 */
class AuthViewModel constructor(
    internal val context: Context,
    internal val userRepository: UserRepository,
    internal val authRepository: AuthRepository,
    internal val deepLinkRepository: DeepLinkRepository,
    internal val dictionaryRepositories: Set<DictionaryRepository<*>>,
    internal val userMapper: UserModelMapper,
    private val doctorAppointmentRepository: DoctorAppointmentRepository,
    private val phoneValidator: PhoneValidator,
    smsValidator: SmsValidator,
    passwordValidator: BasePasswordValidator,
    passwordRepeatValidator: PasswordRepeatValidator,
    connectivityLiveData: ConnectivityInfoLiveData,
    smsApiRetriever: SmsApiRetriever
) : BaseViewModel<AuthLaunchRequest>(connectivityLiveData), SmsApiRetriever by smsApiRetriever,
    CountdownTimer by CountdownTimerProvider() {

    /**
     * Keys under which values are kept in saved instance state.
     */
    companion object {
        private const val EXTRA_KEY_AUTH_SKIP_SPLASH = "EXTRA_KEY_AUTH_SKIP_SPLASH"
        private const val EXTRA_KEY_AUTH_LOCK_ON_CREATE_NEW_PASSWORD_LOGIN =
            "EXTRA_KEY_AUTH_LOCK_ON_CREATE_NEW_PASSWORD_LOGIN"
        private const val EXTRA_KEY_AUTH_PENDING_WEB_URL = "EXTRA_KEY_AUTH_PENDING_WEB_URL"
    }

    /**
     * Set by restoreState when the restored step is an SMS step. handleSmsRedirection then skips
     * one auto-confirm, so restored valid input is not submitted again.
     */
    private var shouldBlockSmsAutoRedirect = false
    /**
     * The class intersection matches characters that are non-digits and also not '+', so only
     * digits and '+' survive.
     */
    private val regex = Regex("[\\D&&[^+]]")
    private val nonDigitRegex = Regex("\\D+")

    /**
     * Read-only copy of the saved skip flag, taken once in restoreState.
     */
    var shouldSkipSplash = false
        private set

    /**
     * Consumed in restoreState, which copies it and then resets it to null.
     */
    internal var innerShouldSkipSplash by instanceStateNullable<Boolean?>(EXTRA_KEY_AUTH_SKIP_SPLASH)
    /**
     * When present on restore at SPLASH, it pre-fills the phone and opens SIGN_UP_PASSWORD.
     */
    private var lockOnCreateNewPasswordLogin by instanceStateNullable<String?>(
        EXTRA_KEY_AUTH_LOCK_ON_CREATE_NEW_PASSWORD_LOGIN
    )
    internal var pendingWebDeepLinkUrl by instanceStateNullable<String?>(EXTRA_KEY_AUTH_PENDING_WEB_URL)

    /**
     * Saved-state copy of stepStack. Every push and pop rewrites it so the back history survives
     * recreation.
     */
    internal var innerStepStack by instanceState(emptyArray<AuthStep>())

    /**
     * Back history of steps. Steps flagged isNoHistoryStep are never pushed.
     */
    internal val stepStack = Stack<AuthStep>()

    /**
     * Digits of the country code used by getPhoneNumberFormatted. setCountryCode replaces it.
     */
    private var digitPrefix: String = "380"
    /**
     * Evaluated once at construction, so it stays "+380" whatever setCountryCode later sets.
     */
    private val phonePrefixWithPlus: String = "+$digitPrefix"

    /**
     * Current step, kept in saved state and starting at SPLASH.
     */
    val stepLiveData by instanceStateLiveData(AuthStep.SPLASH)

    /*Phone validation*/
    val phoneInputLiveData: MutableLiveData<CharSequence?> = phoneValidator.inputLiveData
    val phoneErrorTextLiveData: LiveData<CharSequence?> = phoneValidator.errorTextLiveData
    /**
     * Starts with a null value and is set only through isValidPhone. getPhoneNumberFormatted
     * treats null as invalid.
     */
    internal var isPhoneValidLiveData: LiveData<Boolean> = MutableLiveData(null)

    /*SMS validation*/
    val smsInputLiveData: MutableLiveData<CharSequence?> = smsValidator.inputLiveData
    val smsErrorTextLiveData: LiveData<CharSequence?> = smsValidator.errorTextLiveData
    /**
     * restoreState observes it to drive handleSmsRedirection.
     */
    internal val isSmsValidLiveData: LiveData<Boolean> = smsValidator.isValidLiveData

    /*Password validation*/
    // The entered password is passed to both validators
    val passwordInputLiveData: MediatorLiveData<CharSequence> =
        AuthViewModelPasswordInputLiveData(this, passwordValidator, passwordRepeatValidator)
    // Sign in checks the password alone, the other steps check it together with its repeat
    val passwordErrorTextLiveData: LiveData<CharSequence> =
        AuthViewModelPasswordErrorTextLiveData(this, passwordValidator, passwordRepeatValidator)
    internal val isPasswordValidLiveData: LiveData<Boolean> =
        AuthViewModelPasswordValidLiveData(this, passwordValidator, passwordRepeatValidator)

    /*Password repeat validation*/
    val passwordRepeatInputLiveData = passwordRepeatValidator.repeatInputLiveData
    val passwordRepeatErrorTextLiveData = passwordRepeatValidator.repeatErrorTextLiveData

    /*Action button*/
    var isActionButtonValidLiveData: LiveData<Boolean> = AuthViewModelActionButtonValidLiveData(this)

    /**
     * For example, "48" sets digitPrefix to "48" and gives the validator the prefix "+48".
     */
    fun setCountryCode(code: String) {
        digitPrefix = code
        phoneValidator.setPrefix("+$code")
    }

    fun isValidPhone(isValid: Boolean) {
        isPhoneValidLiveData.value(isValid)
    }

    /**
     * Acts only when a step is set. Valid input on SIGN_UP_SMS or PASSWORD_RESTORE_SMS starts the
     * matching confirm request, and any other SMS step does nothing.
     */
    internal fun handleSmsRedirection(isSmsInputValid: Boolean?) {
        stepLiveData.value?.let { currentAuthStep ->
            if (currentAuthStep.isSmsStep && isSmsInputValid.isTrue() && !shouldBlockSmsAutoRedirect) {
                when (currentAuthStep) {
                    AuthStep.SIGN_UP_SMS -> signUpConfirmSmsCode()
                    AuthStep.PASSWORD_RESTORE_SMS -> restorePasswordConfirmSmsCode()
                    else -> {/*no action here*/
                    }
                }
            }
            // The block is cleared after the first call whatever the input was, so at most one
            // emission is suppressed.
            if (shouldBlockSmsAutoRedirect) shouldBlockSmsAutoRedirect = false
        }
    }

    /**
     * A request to stay on the same step, or to go to a step already in the back stack, is
     * ignored. Backward moves go through stepBack instead.
     */
    fun setAuthStep(step: AuthStep) {
        val currentStep = stepLiveData.value
        if (currentStep != step && !stepStack.contains(step)) {
            val hasAccess = when (currentStep) {
                // With no current step, only SIGN_IN is reachable.
                null -> step == AuthStep.SIGN_IN
                AuthStep.SPLASH -> step == AuthStep.SIGN_IN || step == AuthStep.FILL_PROFILE ||
                        step == AuthStep.TAC_AND_PP || step == AuthStep.FINISH
                AuthStep.SIGN_IN -> step == AuthStep.PASSWORD_RESTORE_PHONE ||
                        step == AuthStep.SIGN_UP_PHONE || step == AuthStep.FILL_PROFILE ||
                        step == AuthStep.TAC_AND_PP || step == AuthStep.FINISH
                AuthStep.SIGN_UP_PHONE -> step == AuthStep.SIGN_UP_SMS
                // From SIGN_UP_SMS the flow may move to either password step.
                AuthStep.SIGN_UP_SMS -> step == AuthStep.SIGN_UP_PASSWORD ||
                        step == AuthStep.PASSWORD_RESTORE_PASSWORD
                AuthStep.SIGN_UP_PASSWORD -> step == AuthStep.FILL_PROFILE ||
                        step == AuthStep.TAC_AND_PP || step == AuthStep.FINISH
                AuthStep.PASSWORD_RESTORE_PHONE -> step == AuthStep.PASSWORD_RESTORE_SMS
                AuthStep.PASSWORD_RESTORE_PASSWORD -> step == AuthStep.FILL_PROFILE ||
                        step == AuthStep.TAC_AND_PP || step == AuthStep.FINISH
                // Steps not listed here, such as FILL_PROFILE, TAC_AND_PP and FINISH, allow no
                // move through this method.
                AuthStep.PASSWORD_RESTORE_SMS -> step == AuthStep.PASSWORD_RESTORE_PASSWORD
                else -> false
            }

            if (hasAccess) {
                // Leaving SIGN_IN clears the SMS value, so an old code does not carry into a new
                // flow.
                if (currentStep == AuthStep.SIGN_IN) clearSmsValue()

                // Leaving any SMS step turns the SMS radar off.
                if (currentStep?.isSmsStep.isTrue()) {
                    enableSmsRadar(false)
                }

                // Example: SIGN_UP_PHONE to SIGN_UP_SMS pushes SIGN_UP_PHONE, unless that step is
                // flagged no-history.
                if (!currentStep?.isNoHistoryStep.isTrue()) {
                    stepStack.push(currentStep)
                    innerStepStack = stepStack.toTypedArray()
                }
                stepLiveData.value(step)
            }
        }
    }

    fun cleanupTemporaryData() = doctorAppointmentRepository.removePendingDoctorAppointmentCreateData()

    /**
     * Each action runs through launchRequest tagged with its own LaunchRequest object. The block
     * does the work through helpers that take this view model.
     */
    fun signAsGuestUser() = launchRequest(launchRequest = SignInGuestLaunchRequest) {
        SignAsGuestUserLogout(this@AuthViewModel)()
    }

    /**
     * handleSplashIgnoreFirst is passed as the vetoable rule for replacing the running job.
     */
    fun handleSplash() = launchRequest(
        launchRequest = SplashAuthLaunchRequest,
        replaceableJobVetoable = handleSplashIgnoreFirst
    ) {
        handleSplashBody()
    }

    internal fun parsePendingWebUrl(url: String) =
        launchRequest(launchRequest = ParseWebUrlToDeepLinkLaunchRequest) { parseWebUrlToDeepLink(url) }

    /**
     * The sync runs in a child coroutineScope inside runCatching, so any exception from it is
     * discarded and does not fail the caller.
     */
    internal suspend fun forceSyncSafelyIfNeeded() {
        runCatching { coroutineScope { syncEmptyDictionaryRepositories(this@AuthViewModel) } }
    }

    /**
     * Passes stepLiveData along with a block that returns the step from signInBody. The dictionary
     * sync finishes before that step is returned.
     */
    fun signIn() = launchRequest(stepLiveData, SignInAuthLaunchRequest) {
        val step = signInBody()
        forceSyncSafelyIfNeeded()
        step
    }

    fun restorePassword() = launchRequest(launchRequest = PasswordRecoveryPhoneAuthLaunchRequest) {
        runRestorePassword(this@AuthViewModel)
    }

    fun restorePasswordConfirmSmsCode() = launchRequest(
        launchRequest = PasswordRecoverySmsAuthLaunchRequest
    ) {
        RestorePasswordConfirmSmsCodeRequest(this@AuthViewModel)()
    }

    fun restorePasswordConfirmPassword() = launchRequest(
        launchRequest = PasswordRecoveryPasswordAuthLaunchRequest
    ) {
        RestorePasswordConfirmPasswordRequest(this@AuthViewModel)()
    }

    fun restorePasswordResendSmsCode() = launchRequest(
        launchRequest = PasswordRecoveryResendSmsAuthLaunchRequest
    ) {
        RestorePasswordResendSmsCodeRequest(this@AuthViewModel)()
    }

    fun signUp() = launchRequest(launchRequest = SignUpPhoneAuthLaunchRequest) {
        signUpBody()
    }

    fun signUpConfirmSmsCode() = launchRequest(
        launchRequest = SignUpSmsAuthLaunchRequest
    ) {
        signUpConfirmSmsCodeBody()
    }

    fun singUpConfirmPassword() =
        launchRequest(launchRequest = SignUpPasswordAuthLaunchRequest) {
            runSignUpConfirmPassword()
        }

    fun signUpResendSmsCode() = launchRequest(
        launchRequest = SignUpResendSmsAuthLaunchRequest
    ) {
        runSignUpResendSmsCode()
    }

    /**
     * Example: "+380 (50) 123-45-67" becomes "+380501234567".
     */
    fun modifyPhoneInputBeforeValidation(input: String): CharSequence =
        input.nonNullString.replace(regex, "")

    /**
     * Strips every non-digit, '+' included, so "+380501234567" becomes "380501234567".
     */
    internal fun modifyPhoneInputBeforeConfirmation(input: String?): CharSequence =
        input.nonNullString.replace(nonDigitRegex, "")

    /**
     * The password is turned into its MD5 string before it is used for confirmation.
     */
    internal fun modifyPasswordInputBeforeConfirmation(input: String?): CharSequence = input.md5

    /**
     * Returns "" unless the phone validity flag is true. Otherwise it formats the phone input with
     * digitPrefix.
     */
    fun getPhoneNumberFormatted(): CharSequence {
        return if (isPhoneValidLiveData.value.isTrue()) {
            PhoneUtil.getPhoneNumberFormatted(
                phoneInputLiveData.value.nonNull,
                digitPrefix
            )
        } else ""
    }

    fun canStepBack() = stepStack.size > 0

    /**
     * Sets the popped step directly, so it skips setAuthStep's transition table, its stack push
     * and its radar switch-off. With an empty stack it changes nothing and returns false.
     */
    fun stepBack(): Boolean {
        var isStepReversed = false
        if (canStepBack()) {
            stepLiveData.value(stepStack.pop())
            innerStepStack = stepStack.toTypedArray()
            isStepReversed = true
        }
        return isStepReversed
    }

    /**
     * Reads the saved-state properties after super.restoreState has run.
     */
    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)
        // Each SMS validity change is routed to handleSmsRedirection for auto-confirm.
        isSmsValidLiveData.observeDisposingIfNotActive { it: Boolean? -> handleSmsRedirection(it) }
        // Clears before refilling, so a repeated restore does not duplicate entries.
        stepStack.clear()
        stepStack.addAll(innerStepStack)

        // The saved login is reduced to digits and '+'. Twelve characters without a plus gain one,
        // so "380501234567" becomes "+380501234567". Nine characters gain "+380", so "501234567"
        // becomes "+380501234567". The step is then set straight to SIGN_UP_PASSWORD, bypassing
        // setAuthStep and the stack.
        if (stepLiveData.value == AuthStep.SPLASH && lockOnCreateNewPasswordLogin != null) {
            phoneInputLiveData.value = lockOnCreateNewPasswordLogin.nonNull.replace(regex, "")
                .let {
                    when {
                        it.length == 12 && !it.startsWith("+") -> {
                            "+$it"
                        }
                        it.length == 9 && !it.startsWith(phonePrefixWithPlus) -> {
                            "$phonePrefixWithPlus$it"
                        }
                        else -> {
                            it
                        }
                    }
                }
            stepLiveData.value(AuthStep.SIGN_UP_PASSWORD)
        } else if (stepLiveData.value == AuthStep.SPLASH && innerShouldSkipSplash.isTrue()) {
            stepLiveData.value(AuthStep.SIGN_IN)
        }
        // The flag is copied out and then nulled, so it affects only this restore.
        shouldSkipSplash = innerShouldSkipSplash.isTrue()
        innerShouldSkipSplash = null

        // If the restored step is an SMS step, the first validity emission must not auto-confirm.
        shouldBlockSmsAutoRedirect = stepLiveData.value?.isSmsStep.isTrue()
    }

    /**
     * The SMS radar is switched off before base cleanup.
     */
    override fun onCleared() {
        enableSmsRadar(false)
        super.onCleared()
    }
}
