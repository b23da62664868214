/*
 * Validates a password field together with a repeat field that must match it. The main input goes
 * through the inherited PasswordValidator checks, and repeatValidator compares the repeat input
 * with the main input's current value. Because afterValidation re-runs repeatValidator, editing
 * the main password re-checks the match. isRepeatPasswordFieldsValidLiveData combines both
 * validity flags.
 */
package io.devlight.core.platform.validator.password

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.platform.R
import io.devlight.core.platform.validator.base.Validator

/**
 * Validator to compare password values from [PasswordValidator]
 */
open class PasswordRepeatValidator(context: Context) : PasswordValidator(context) {
    /**
     * When true, the repeat check gains SAME_NON_ZERO_LENGTH, with null error text, before VALID.
     * For example, main "abc123" with repeat "abc" fails both SAME_NON_ZERO_LENGTH and VALID.
     */
    open val isErrorShownOnlyOnTheSameLengthText = false
    internal val errorPasswordDoesNotMatch =
        context.getString(R.string.validator_error_password_does_not_match)

    /**
     * Compares the repeat input with the outer validator's inputLiveData value. An empty repeat
     * fails NON_EMPTY, and any difference fails VALID with errorPasswordDoesNotMatch.
     */
    private val repeatValidator: Validator = object : Validator() {
        override val validationResult: (CharSequence?) -> Array<Triple<String, Boolean, CharSequence?>> =
            {
                val input = it.getNonNullString()

                if (isErrorShownOnlyOnTheSameLengthText) {
                    arrayOf(
                        Triple("NON_EMPTY", input.isNotEmpty(), null),
                        Triple(
                            "SAME_NON_ZERO_LENGTH",
                            input.length == (this@PasswordRepeatValidator.inputLiveData.value?.length ?: 0),
                            null
                        ),
                        Triple(
                            "VALID",
                            input == this@PasswordRepeatValidator.inputLiveData.value.getNonNullString(),
                            errorPasswordDoesNotMatch
                        )
                    )
                } else {
                    arrayOf(
                        Triple("NON_EMPTY", input.isNotEmpty(), null),
                        Triple(
                            "VALID",
                            input == this@PasswordRepeatValidator.inputLiveData.value.getNonNullString(),
                            errorPasswordDoesNotMatch
                        )
                    )
                }
            }
    }
    val repeatInputLiveData = repeatValidator.inputLiveData
    val isRepeatValidLiveData = repeatValidator.isValidLiveData
    val repeatErrorTextLiveData = repeatValidator.errorTextLiveData


    /**
     * True only when the main and repeat flags are both true, and null counts as invalid. setValue
     * ignores unchanged values, so observers see only transitions.
     */
    val isRepeatPasswordFieldsValidLiveData: LiveData<Boolean> = object : MediatorLiveData<Boolean>() {
        init {
            addSource(isValidLiveData) { invalidatePasswordFieldsValid() }
            addSource(isRepeatValidLiveData) { invalidatePasswordFieldsValid() }
        }

        private fun invalidatePasswordFieldsValid() {
            value = isValidLiveData.value == true && isRepeatValidLiveData.value == true
        }

        override fun setValue(value: Boolean?) {
            if (value == this.value) return
            super.setValue(value)
        }
    }

    /**
     * Once the main password has been validated, the repeat field is validated again. A repeat
     * that matched the previous main value is then checked against the new one.
     */
    override fun afterValidation() {
        super.afterValidation()
        repeatValidator.validate()
    }
}
