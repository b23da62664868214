/*
 * Holds the password input text and copies each write into the inputLiveData of both the plain and
 * the repeat validator, so both check the same text. setValue writes are copied with setValue and
 * postValue writes are copied with postValue, which keeps the caller's threading.
 */
package io.devlight.auth

import androidx.lifecycle.MediatorLiveData
import io.devlight.core.platform.validator.password.BasePasswordValidator
import io.devlight.core.platform.validator.password.PasswordRepeatValidator

class AuthViewModelPasswordInputLiveData(
    model: AuthViewModel,
    private val passwordValidator: BasePasswordValidator,
    private val passwordRepeatValidator: PasswordRepeatValidator
) : MediatorLiveData<CharSequence>() {

    init {
        // On a step change the current text is pushed to both validators again with setValue.
        addSource(model.stepLiveData) { invalidateLiveData(value, false) }
    }

    override fun setValue(value: CharSequence?) {
        super.setValue(value)
        invalidateLiveData(value, false)
    }

    override fun postValue(value: CharSequence?) {
        super.postValue(value)
        invalidateLiveData(value, true)
    }

    /**
     * isPost picks between posting and setting directly, and must match how the value reached this
     * LiveData.
     */
    fun invalidateLiveData(value: CharSequence?, isPost: Boolean) {
        if (isPost) {
            passwordValidator.inputLiveData.postValue(value)
            passwordRepeatValidator.inputLiveData.postValue(value)
        } else {
            passwordValidator.inputLiveData.value = value
            passwordRepeatValidator.inputLiveData.value = value
        }
    }
}
