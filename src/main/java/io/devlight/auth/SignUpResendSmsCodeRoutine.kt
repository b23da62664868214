/*
 * Enables the SMS radar, then resends the sign-up code to the entered phone. It restarts the
 * countdown and updates resend timing on Main from the response code. Finally it toasts the server
 * message or a default.
 */
package io.devlight.auth

import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.platform.extension.showToastSimple
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AuthViewModel.runSignUpResendSmsCode(): Pair<Int, String?> {
    enableSmsRadar(true)
    val phone = modifyPhoneInputBeforeConfirmation(phoneInputLiveData.value.getNonNullString()).toString()
    val result = authRepository.signUpResendSmsCode(phone)
    val responseCode = result.first
    val message = result.second

    // The countdown restarts whatever response code came back.
    scheduleCountdownTimer()
    withContext(Dispatchers.Main) {
        signUpResendNewTime(responseCode)
    }

    // A null message falls back to resendSentToast, so a toast is shown in either case.
    if (message != null) {
        showToastSimple { setText(message) }
    } else {
        showToastSimple(resendSentToast)
    }
    return result
}
