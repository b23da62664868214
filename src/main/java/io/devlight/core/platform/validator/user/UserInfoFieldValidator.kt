/*
 * Checks a user info field against two rules, non-empty and at most a length read once from an
 * integer resource, and returns one entry per rule.
 */
package io.devlight.core.platform.validator.user

import android.content.Context
import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.platform.R
import io.devlight.core.platform.extension.getInteger
import io.devlight.core.platform.validator.base.Validator

class UserInfoFieldValidator(
    val context: Context
) : Validator() {

    private val maxLength = context.getInteger(R.integer.input_user_info_max_length)

    /**
     * Both rules are always evaluated, so empty text fails NON_EMPTY yet passes MAX_LENGTH.
     */
    override val validationResult: (CharSequence?).() -> Array<Triple<String, Boolean, CharSequence?>> = {
        val text = getNonNullString()
        arrayOf(
            Triple(NON_EMPTY, text.isNotEmpty(), null),
            Triple(MAX_LENGTH, text.length <= maxLength, null)
        )
    }
}
