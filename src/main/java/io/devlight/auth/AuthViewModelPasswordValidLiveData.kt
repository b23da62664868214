/*
 * Publishes whether the password input is valid. On repeat-password steps it reads the repeat
 * validator's combined-fields flag, and on other steps the plain validator's flag. Any change to
 * the step or to either flag reruns the same choice.
 */
package io.devlight.auth

import androidx.lifecycle.MediatorLiveData
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.validator.password.BasePasswordValidator
import io.devlight.core.platform.validator.password.PasswordRepeatValidator

internal class AuthViewModelPasswordValidLiveData(
    private val authViewModel: AuthViewModel,
    private val passwordValidator: BasePasswordValidator,
    private val passwordRepeatValidator: PasswordRepeatValidator
) : MediatorLiveData<Boolean>() {

    init {
        addSource(authViewModel.stepLiveData) { invalidateIsValid() }
        addSource(passwordValidator.isValidLiveData) { invalidateIsValid() }
        addSource(passwordRepeatValidator.isRepeatPasswordFieldsValidLiveData) { invalidateIsValid() }
    }

    // Repeat-password steps take validity from the repeat validator, others from the plain one
    fun invalidateIsValid() {
        // With a null step the check fails and the plain validator's flag is used; a null flag is
        // passed on as a null value.
        val newValue: Boolean? = if (authViewModel.stepLiveData.value?.isRepeatPasswordStep.isTrue()) {
            passwordRepeatValidator.isRepeatPasswordFieldsValidLiveData.value
        } else {
            passwordValidator.isValidLiveData.value
        }
        // Setting only when the value differs means observers hear only real changes.
        if (value != newValue) {
            value = newValue
        }
    }
}
