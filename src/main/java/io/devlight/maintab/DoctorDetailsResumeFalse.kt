/*
 * Wraps a Boolean continuation as a no-argument callback that resumes the waiting coroutine with
 * false.
 */
package io.devlight.maintab

import kotlin.coroutines.resume
import kotlin.coroutines.Continuation

internal class DoctorDetailsResumeFalse(
        val continuation: Continuation<Boolean>
) : () -> Unit{

    override fun invoke() {
        continuation.resume(false)
    }
}
