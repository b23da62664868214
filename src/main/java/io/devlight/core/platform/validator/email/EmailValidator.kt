/*
 * Validates an email address with three ordered rules: non-empty, no longer than a configured
 * maximum, and a match against the Android email address pattern.
 */
package io.devlight.core.platform.validator.email

import android.content.Context
import android.util.Patterns
import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.platform.R
import io.devlight.core.platform.extension.getInteger
import io.devlight.core.platform.validator.base.Validator

class EmailValidator(val context: Context) : Validator() {

    private val maxLength = context.getInteger(R.integer.input_max_length)

    private val invalidFormat = context.getString(R.string.validator_error_sms_invalid_format)

    override val validationResult: (CharSequence?) -> Array<Triple<String, Boolean, CharSequence?>> =
        {
            it.getNonNullString().run {
                // Only the pattern rule has error text, so with combining off an empty or
                // over-long input is invalid yet shows a null error.
                arrayOf(
                    Triple("NON_EMPTY", isNotEmpty(), null),
                    Triple("MAX_LENGTH", length <= maxLength, null),
                    Triple("VALID", Patterns.EMAIL_ADDRESS.matcher(this).matches(), invalidFormat),
                )
            }
        }
}
