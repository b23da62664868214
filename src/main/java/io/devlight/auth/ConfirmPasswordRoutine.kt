/*
 * Sends the typed password, after modifyPasswordInputBeforeConfirmation, for sign-up confirmation.
 * It applies the result on the main thread and returns the raw code and message pair.
 */
package io.devlight.auth

import io.devlight.core.common.extension.getNonNullString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AuthViewModel.runSignUpConfirmPassword(): Pair<Int, String?> {
    val password = modifyPasswordInputBeforeConfirmation(passwordInputLiveData.value.getNonNullString()).toString()
    val result = authRepository.signUpConfirmPassword(password)
    val responseCode = result.first
    val message = result.second
    // Step changes and the toast run on Main. An exception thrown there reaches the caller before
    // the result is returned.
    withContext(Dispatchers.Main) {
        applyConfirmPasswordResult(responseCode, message)
    }
    return result
}
