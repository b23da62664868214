/*
 * A toast builder callback for debug builds that sets a long-duration toast showing an
 * ApiException's HTTP code, details and method, and also logs the same text.
 */
package io.devlight.core.platform.base

import android.util.Log
import android.widget.Toast
import io.devlight.core.common.exception.ApiException
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.platform.extension.SimpleToastBuilder

private class ErrorInfoToast(private val cause: Throwable) : (SimpleToastBuilder) -> Unit {
    override fun invoke(builder: SimpleToastBuilder) {
        builder.duration = Toast.LENGTH_LONG
        // The cause is cast to ApiException three times, so any other Throwable makes invoke throw
        // ClassCastException.
        val message = "DEBUG BUILD ONLY MESSAGE:\nhttpCode=${(cause as ApiException).httpCode}, " +
            "message=${(cause as ApiException).details.getNonNull()}, url: ${(cause as ApiException).method}"
        Log.d("String", "LOG ERROR $message")
        builder.text = message
    }
}
