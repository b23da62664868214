/*
 * Validates a new password alongside an inner validator for the old one. The new password gets one
 * extra rule, that it differs from the old, and a combined LiveData reports whether both fields
 * are valid. Each validation of the old field also revalidates the new one through the inner hook,
 * so the sameness rule follows edits to either field. The old field's input, validity and error
 * LiveData are exposed so a form can bind to them.
 */
package io.devlight.core.platform.validator.password

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import io.devlight.core.common.extension.getNonNullString
import io.devlight.localization.R

class ChangePasswordValidator(context: Context) : PasswordValidator(context) {

    private val oldPasswordValidator = object : PasswordValidator(context) {
        override fun afterValidation() {
            super.afterValidation()
            // The new password depends on the old one, so revalidate it as well
            this@ChangePasswordValidator.validate()
        }
    }

    private val errorPasswordAreTheSame =
        context.getString(R.string.validator_error_passwords_must_not_be_the_same)

    val oldPasswordInputLiveData = oldPasswordValidator.inputLiveData

    val isOldPasswordValidLiveData = oldPasswordValidator.isValidLiveData

    val oldPasswordErrorTextLiveData = oldPasswordValidator.errorTextLiveData

    /**
     * Appends to the inherited rules. If both fields hold "secret1", the added rule fails and
     * carries the sameness error.
     */
    override val validationResult: (CharSequence?) -> Array<Triple<String, Boolean, CharSequence?>>
        get() = { chars ->
            val nonNullChars = chars.getNonNullString()
            val validationList = super.validationResult.invoke(nonNullChars).toMutableList()
            validationList.add(
                Triple(
                    "VALID_NOT_THE_SAME",
                    nonNullChars != oldPasswordInputLiveData.value.getNonNullString(),
                    errorPasswordAreTheSame
                )
            )

            validationList.toTypedArray()
        }

    val isChangePasswordFieldsValidLiveData: LiveData<Boolean> = object : MediatorLiveData<Boolean>() {
        init {
            addSource(isValidLiveData) { invalidatePasswordFieldsValid() }
            addSource(isOldPasswordValidLiveData) { invalidatePasswordFieldsValid() }
        }

        private fun invalidatePasswordFieldsValid() {
            // A null state counts as not valid, so this stays false until both validators have run
            // and passed.
            value = isValidLiveData.value == true && isOldPasswordValidLiveData.value == true
        }

        // Equal values are dropped, so observers see only real changes in the combined state.
        override fun setValue(value: Boolean?) {
            if (this.value != value) {
                super.setValue(value)
            }
        }
    }
}
