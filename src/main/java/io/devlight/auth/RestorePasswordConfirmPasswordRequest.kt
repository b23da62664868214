/*
 * Sends the restore-password confirmation built from the password input, then on the main
 * dispatcher maps the returned status code to the next auth step. Code 200 moves to FINISH and 201
 * or 206 moves to FILL_PROFILE, each toasting any message; any other code throws ApiException,
 * which escapes the request so the pair is never returned.
 */
package io.devlight.auth

import io.devlight.core.common.exception.ApiException
import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.common.network.ResponseStatusCode
import io.devlight.core.platform.extension.showToastSimple
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RestorePasswordConfirmPasswordRequest(private val viewModel: AuthViewModel) {

    suspend operator fun invoke(): Pair<Int, String?> {
        // The possibly null LiveData value goes through getNonNullString and then
        // modifyPasswordInputBeforeConfirmation, and the result is sent via toString.
        val password = getNonNullString(viewModel.passwordInputLiveData.value).run {
            viewModel.modifyPasswordInputBeforeConfirmation(this)
        }

        val usersReturnData = viewModel.authRepository.restorePasswordConfirmPassword(
            password.toString()
        )

        withContext(Dispatchers.Main) {
            ConfirmPasswordResultUpdate(this@RestorePasswordConfirmPasswordRequest.viewModel, usersReturnData.first, usersReturnData.second).invoke()
        }
        return usersReturnData
    }
}

private class ConfirmPasswordResultUpdate(
    private val viewModel: AuthViewModel,
    private val code: Int,
    private val message: String?,
) {
    operator fun invoke() {
        when (code) {
            ResponseStatusCode.OK_200.code -> {
                viewModel.setAuthStep(AuthStep.FINISH)
                message?.let { msg ->
                    showToastSimple {
                        setText(msg)
                    }
                }
            }
            ResponseStatusCode.OK_201.code, ResponseStatusCode.FILL_PROFILE_206.code -> {
                viewModel.setAuthStep(AuthStep.FILL_PROFILE)
                message?.let { msg ->
                    showToastSimple {
                        setText(msg)
                    }
                }
            }
            else -> {
                // The status code fills both numeric slots of the exception, and a null message is
                // passed through getNonNullString.
                throw ApiException("", code, getNonNullString(message), code, null)
            }
        }
    }
}
