/*
 * Asks the repository for a password-restore code for the adjusted phone input, then starts the
 * countdown, sets its time and shows any returned message as a toast. Finally it moves the flow to
 * the restore-SMS step, with the step and time updates switched to the main dispatcher.
 */
package io.devlight.auth

import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.platform.extension.showToastSimple
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun runRestorePassword(model: AuthViewModel) {
    model.enableSmsRadar(true)
    model.authRepository.restorePassword(
        model.modifyPhoneInputBeforeConfirmation(model.phoneInputLiveData.value.getNonNullString()).toString()
    ).also {
        // first is converted with toInt, and a null second means no toast is shown.
        val newTime = it.first.toInt()
        val message = it.second
        model.scheduleCountdownTimer()
        withContext(Dispatchers.Main) {
            model.setNewTime(newTime)
        }
        message?.let { text -> showToastSimple { setText(text) } }
        withContext(Dispatchers.Main) {
            model.setAuthStep(AuthStep.PASSWORD_RESTORE_SMS)
        }
    }
}
