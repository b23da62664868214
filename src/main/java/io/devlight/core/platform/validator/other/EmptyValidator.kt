/*
 * Passes only input that is neither null nor empty; the failure carries no text.
 */
package io.devlight.core.platform.validator.other

import io.devlight.core.platform.validator.base.Validator

class EmptyValidator : Validator() {

    override val validationResult: (CharSequence?) -> Array<Triple<String, Boolean, CharSequence?>> = {
        arrayOf(
            Triple("VALID", !it.isNullOrEmpty(), null)
        )
    }
}
