/*
 * Accepts input only when it is the current prefix, matched literally, followed by exactly LENGTH
 * digits, and returns one VALID result; setPrefix replaces the default prefix for all later
 * checks.
 */
package io.devlight.core.platform.validator.phone

import android.content.Context
import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.platform.validator.base.Validator
import java.util.regex.Pattern

class PhoneValidator(
    val context: Context
) : Validator() {

    companion object {
        /**
         * With the default prefix, a valid number has 13 characters, e.g. +380501234567.
         */
        const val LENGTH = 9
    }

    private var prefixPhoneFormat = "+380"

    // Built on each access so that a prefix set via setPrefix is taken into account
    private val regex get() = "${Pattern.quote(prefixPhoneFormat)}\\d{$LENGTH}".toRegex()

    fun setPrefix(prefix: String) {
        prefixPhoneFormat = prefix
    }

    override val validationResult: (CharSequence?).() -> Array<Triple<String, Boolean, CharSequence?>> = {
        val text = getNonNullString()
        arrayOf(
            Triple(VALID, text.matches(regex), null),
        )
    }

}
