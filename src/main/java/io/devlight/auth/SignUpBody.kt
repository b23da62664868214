/*
 * Starts sign-up for the adjusted phone number, restarts the resend countdown with the delay the
 * server returns, shows any returned message as a toast, then moves to SIGN_UP_SMS.
 */
package io.devlight.auth

import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.platform.extension.showToastSimple
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AuthViewModel.signUpBody() {
    enableSmsRadar(true)
    val signUpResult = authRepository.signUp(modifyPhoneInputBeforeConfirmation(phoneInputLiveData.value.getNonNullString()).toString())
    // signUp returns a pair: the delay until the next SMS first, and an optional message second.
    val smsSendingResult = signUpResult.second
    val timeToNextSms = signUpResult.first
    scheduleCountdownTimer()
    withContext(Dispatchers.Main) {
        signUpResendNewTime(timeToNextSms)
    }
    smsSendingResult?.let {
        showToastSimple(resendToast(smsSendingResult))
    }
    withContext(Dispatchers.Main) {
        setAuthStep(AuthStep.SIGN_UP_SMS)
    }
}
