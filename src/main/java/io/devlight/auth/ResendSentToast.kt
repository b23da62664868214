/*
 * Toast builder block that sets its text from a fixed string resource.
 */
package io.devlight.auth

import io.devlight.core.platform.extension.SimpleToastBuilder

val resendSentToast: SimpleToastBuilder.() -> Unit = {
    textResId = R.string.auth_sms_code_resent
}
