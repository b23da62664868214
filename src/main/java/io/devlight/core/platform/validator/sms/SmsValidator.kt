/*
 * Accepts input only when the whole text is exactly SMS_LENGTH digits, and returns one VALID
 * result.
 */
package io.devlight.core.platform.validator.sms

import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.platform.validator.base.Validator

class SmsValidator : Validator() {

    companion object {
        const val SMS_LENGTH = 4
        /**
         * Because matches needs the whole text to fit, 1234 passes while 12345 or 12a4 fail.
         */
        private val smsLengthRegex = "\\d{$SMS_LENGTH}".toRegex()
    }

    override val validationResult: (CharSequence?).() -> Array<Triple<String, Boolean, CharSequence?>> = {
        val text = getNonNullString()
        arrayOf(
            Triple(VALID, text.matches(smsLengthRegex), null)
        )
    }
}
