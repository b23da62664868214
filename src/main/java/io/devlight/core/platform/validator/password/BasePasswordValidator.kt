/*
 * Password rules, open for subclasses: non-empty, a length between MIN_LENGTH and MAX_LENGTH,
 * letters and digits only, and a final length-bounded pattern. The three middle rules share one
 * error text, which is read from resources at construction.
 */
package io.devlight.core.platform.validator.password

import android.content.Context
import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.platform.validator.base.Validator
import io.devlight.localization.R

open class BasePasswordValidator(context: Context) : Validator() {

    companion object {
        const val MIN_LENGTH = 6
        const val MAX_LENGTH = 50
    }

    protected val formatErrorDoesNotMeetRequirements: String =
        context.getString(R.string.validator_error_password_does_not_meet_requirements)

    /**
     * matches() needs the whole string to match, so "abc123" passes and "abc_123" fails.
     */
    protected val alnumRegex = "[a-zA-Z0-9]+".toRegex()
    /**
     * With these constants the character class must repeat 6 to 50 times over the whole input.
     */
    protected val finalValidationRegex = "[\\d\\w\\S]{$MIN_LENGTH,$MAX_LENGTH}".toRegex()

    override val validationResult: (CharSequence?) -> Array<Triple<String, Boolean, CharSequence?>> =
        {
            it.getNonNullString().run {
                arrayOf(
                    Triple("EMPTY", !it.isNullOrEmpty(), null),
                    Triple("MIN_LENGTH", length >= MIN_LENGTH, formatErrorDoesNotMeetRequirements),
                    Triple("MAX_LENGTH", length <= MAX_LENGTH, formatErrorDoesNotMeetRequirements),
                    Triple(
                        "ALNUM",
                        matches(alnumRegex),
                        formatErrorDoesNotMeetRequirements
                    ),
                    Triple("VALID", matches(finalValidationRegex), null),
                )
            }
        }
}
