package io.devlight.core.platform.validator.password

import android.content.Context
import io.devlight.core.common.extension.getNonNullString
import kotlin.text.Regex

/**
 * Validates password for
 * - non-empty
 * - min length -> 6 characters
 * - max length -> 50 characters
 * - contains digits, has at least one
 * - contains alpha, has at least one
 */
open class PasswordValidator(context: Context) : BasePasswordValidator(context) {
    private val digitRegex = Regex("\\d")
    private val alphaCharactersRegex = Regex("\\p{Alpha}")
    /**
     * Each entry is a rule key, whether it passed, and its error text. "EMPTY" passes only for
     * non-empty input. E.g. "abc12" fails MIN_LENGTH, and "abcdef" fails DIGIT_CHARACTERS.
     */
    override val validationResult: (CharSequence?) -> Array<Triple<String, Boolean, CharSequence?>> = {
        val input = it.getNonNullString()
        arrayOf(
            Triple("EMPTY", !it.isNullOrEmpty(), null),
            Triple("MIN_LENGTH", input.length >= 6, formatErrorDoesNotMeetRequirements),
            Triple("MAX_LENGTH", input.length <= 50, formatErrorDoesNotMeetRequirements),
            // at least one digit character
            Triple("DIGIT_CHARACTERS", input.contains(digitRegex), formatErrorDoesNotMeetRequirements),
            Triple("ALPHA_CHARACTERS", input.contains(alphaCharactersRegex), formatErrorDoesNotMeetRequirements),
            Triple("ALNUM", input.matches(alnumRegex), formatErrorDoesNotMeetRequirements),
            Triple("VALID", input.matches(finalValidationRegex), null)
        )
    }
}
