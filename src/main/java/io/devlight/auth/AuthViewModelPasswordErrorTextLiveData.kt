/*
 * Publishes the password field's error text by choosing between the plain and the repeat
 * validator's error streams according to the current step. A change to the step or to either
 * validator's error reruns the same choice, so switching step at once swaps which validator's text
 * is shown.
 */
package io.devlight.auth

import androidx.lifecycle.MediatorLiveData
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.validator.password.BasePasswordValidator
import io.devlight.core.platform.validator.password.PasswordRepeatValidator

internal class AuthViewModelPasswordErrorTextLiveData(
    private val authViewModel: AuthViewModel,
    private val passwordValidator: BasePasswordValidator,
    private val passwordRepeatValidator: PasswordRepeatValidator
) : MediatorLiveData<CharSequence>() {

    init {
        addSource(authViewModel.stepLiveData) { invalidateError() }
        addSource(passwordValidator.errorTextLiveData) { invalidateError() }
        addSource(passwordRepeatValidator.errorTextLiveData) { invalidateError() }
    }

    // Repeat-password steps take the error from the repeat validator, others from the plain one
    fun invalidateError() {
        val newValue: CharSequence? = if (authViewModel.stepLiveData.value?.isRepeatPasswordStep.isTrue()) {
            passwordRepeatValidator.errorTextLiveData.value
        } else {
            passwordValidator.errorTextLiveData.value
        }
        // Equal values are not set again, so observers are not notified when a change in an
        // unrelated source leaves the text the same.
        if (value != newValue) {
            value = newValue
        }
    }
}
