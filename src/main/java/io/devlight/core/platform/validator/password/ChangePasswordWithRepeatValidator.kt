/*
 * Adds an old-password field to the password-and-repeat validation used when changing a password.
 * The old password has its own PasswordValidator whose post-validation hook re-runs this
 * validator, so the check that the new password differs from the old one is recomputed whenever
 * the old one changes. isAllPasswordFieldsValidLiveData merges the repeat pair's validity and the
 * old password's validity into one flag.
 */
package io.devlight.core.platform.validator.password

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.platform.validator.base.Validator

class ChangePasswordWithRepeatValidator(context: Context) : PasswordRepeatValidator(context) {
    override val isErrorShownOnlyOnTheSameLengthText = false
    private val errorPasswordAreTheSame = "error string here"
    /**
     * Anonymous subclass that calls validate() on the enclosing validator after its own
     * validation. validationResult reads oldPasswordInputLiveData, so this keeps that comparison
     * current.
     */
    private val oldPasswordValidator: Validator = object : PasswordValidator(context) {
        override fun afterValidation() {
            super.afterValidation()
            this@ChangePasswordWithRepeatValidator.validate()
        }
    }
    val oldPasswordInputLiveData = oldPasswordValidator.inputLiveData
    val isOldPasswordValidLiveData = oldPasswordValidator.isValidLiveData
    val oldPasswordErrorTextLiveData = oldPasswordValidator.errorTextLiveData

    /**
     * True only when both sources are true, and a null source counts as invalid. The setValue
     * override drops values equal to the current one, so observers see only changes.
     */
    val isAllPasswordFieldsValidLiveData: LiveData<Boolean> = object : MediatorLiveData<Boolean>() {
        init {
            addSource(isRepeatPasswordFieldsValidLiveData) { invalidatePasswordFieldsValid() }
            addSource(isOldPasswordValidLiveData) { invalidatePasswordFieldsValid() }
        }

        private fun invalidatePasswordFieldsValid() {
            value = isRepeatPasswordFieldsValidLiveData.value == true && isOldPasswordValidLiveData.value == true
        }

        override fun setValue(value: Boolean?) {
            if (value == getValue()) return
            super.setValue(value)
        }
    }


    /**
     * Appends VALID_NOT_THE_SAME to the inherited checks. It fails when the new input equals the
     * old password, for example old "abc123" and new "abc123".
     */
    override val validationResult: (CharSequence?) -> Array<Triple<String, Boolean, CharSequence?>>
        get() = {
            val input = it.getNonNullString()
            val baseValidation = super.validationResult.invoke(input)
            val validationResult = baseValidation.toMutableList()
            validationResult.add(
                Triple(
                    "VALID_NOT_THE_SAME",
                    input != oldPasswordInputLiveData.value.getNonNullString(),
                    errorPasswordAreTheSame
                )
            )
            validationResult.toTypedArray()
        }
}
