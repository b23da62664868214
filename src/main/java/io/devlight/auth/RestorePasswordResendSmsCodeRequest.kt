/*
 * Asks the repository to resend the restore-password SMS code, then refreshes the resend timer and
 * shows a toast. The first element of the returned pair is treated as the time until the next SMS
 * and handed to setNewTime on the main dispatcher; the second element, when present, becomes the
 * toast text.
 */
package io.devlight.auth

import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.platform.extension.SimpleToastBuilder
import io.devlight.core.platform.extension.showToastSimple
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RestorePasswordResendSmsCodeRequest(private val viewModel: AuthViewModel) {

    suspend operator fun invoke(): Pair<Int, String?> {
        viewModel.enableSmsRadar(true)

        val phone = getNonNullString(viewModel.phoneInputLiveData.value).run {
            viewModel.modifyPhoneInputBeforeConfirmation(this)
        }

        val usersReturnData = viewModel.authRepository.restorePasswordResendSmsCode(
            phone.toString())

        // The countdown is scheduled after the repository call returns, whatever status it
        // reports.
        viewModel.scheduleCountdownTimer()

        withContext(Dispatchers.Main) {
            ResendSmsCodeTimeUpdate(viewModel, usersReturnData.first).invoke()
        }
        // A null message falls back to the fixed resent-string toast; a non-null one is shown as
        // given.
        usersReturnData.second?.let { message ->
            showToastSimple(ResendSmsCodeTextToast(message))
        } ?: showToastSimple(ResendSmsCodeResentToast)


        return usersReturnData
    }
}

private class ResendSmsCodeTimeUpdate(
    private val viewModel: AuthViewModel,
    private val timeToNextSms: Int,
) {
    operator fun invoke() {
        viewModel.setNewTime(timeToNextSms)
    }
}

private class ResendSmsCodeTextToast(
    private val message: String
) : (SimpleToastBuilder) -> Unit {
    override fun invoke(toast: SimpleToastBuilder) {
        toast.setText(message)
    }
}

private object ResendSmsCodeResentToast : (SimpleToastBuilder) -> Unit {
    override fun invoke(toast: SimpleToastBuilder) {
        toast.setTextResId(R.string.auth_sms_code_resent)
    }
}
