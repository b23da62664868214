/*
 * Builds a toast configuration block whose text is the given message.
 */
package io.devlight.auth

import io.devlight.core.platform.extension.SimpleToastBuilder

fun resendToast(message: String): SimpleToastBuilder.() -> Unit = {
    text = message
}
