/*
 * Configures a toast builder by setting its text to the message given at construction.
 */
package io.devlight.auth

import io.devlight.core.platform.extension.SimpleToastBuilder

internal class AuthErrorToast(private val message: String) : (SimpleToastBuilder) -> Unit {

    override fun invoke(toast: SimpleToastBuilder) {
        toast.setText(message)
    }
}
