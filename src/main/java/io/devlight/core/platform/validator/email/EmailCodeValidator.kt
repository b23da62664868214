/*
 * Accepts any non-empty code with a single rule that carries no error text.
 */
package io.devlight.core.platform.validator.email

import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.platform.validator.base.Validator

class EmailCodeValidator : Validator() {
    override val validationResult: (CharSequence?) -> Array<Triple<String, Boolean, CharSequence?>> = {
        it.getNonNullString().run {
            arrayOf(
                Triple("VALID", isNotEmpty(), null)
            )
        }
    }
}
