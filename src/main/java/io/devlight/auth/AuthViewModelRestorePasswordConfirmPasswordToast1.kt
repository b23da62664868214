/*
 * A toast setup callback that, when invoked with a SimpleToastBuilder, sets its text to the string
 * given at construction.
 */
package io.devlight.auth

import io.devlight.core.platform.extension.SimpleToastBuilder

internal class AuthViewModelRestorePasswordConfirmPasswordToast1(private val text: String) :
    (SimpleToastBuilder) -> Unit {
    override fun invoke(sttb: SimpleToastBuilder) {
        sttb.setText(text)
    }
}
