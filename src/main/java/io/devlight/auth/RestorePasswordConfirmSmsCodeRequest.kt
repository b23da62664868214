/*
 * Confirms the restore-password SMS code for the phone input, then on the main dispatcher either
 * shows the wrong-code error or moves on to the password step. The repository's pair carries the
 * status code first and an optional message second, and it is returned unchanged.
 */
package io.devlight.auth

import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.common.network.ResponseStatusCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RestorePasswordConfirmSmsCodeRequest(private val viewModel: AuthViewModel) {

    suspend operator fun invoke(): Pair<Int, String?> {
        val phone = getNonNullString(viewModel.phoneInputLiveData.value).run {
            viewModel.modifyPhoneInputBeforeConfirmation(this)
        }

        val smsCode = getNonNullString(viewModel.smsInputLiveData.value)

        val usersReturnData = viewModel.authRepository.restorePasswordConfirmSmsCode(
            phone.toString(),
            smsCode)

        withContext(Dispatchers.Main) {
            ConfirmSmsCodeResultUpdate(viewModel, usersReturnData.first, usersReturnData.second).invoke()
        }

        return usersReturnData
    }
}

private class ConfirmSmsCodeResultUpdate(
    private val viewModel: AuthViewModel,
    private val code: Int,
    private val message: String?,
) {
    operator fun invoke() {
        when(code) {
            ResponseStatusCode.WRONG_DATA_406.code -> {
                // A 406 clears the received SMS value and shows the server message as the SMS
                // field error, leaving the auth step as it is.
                viewModel.value(viewModel.receivedSmsLiveData, "")
                viewModel.value(viewModel.smsErrorTextLiveData, message)
            }
            else -> viewModel.setAuthStep(AuthStep.PASSWORD_RESTORE_PASSWORD)
        }
    }
}
