/*
 * Turns a no-argument callback into completion of a suspended coroutine, always yielding false.
 */
package io.devlight.host.main

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class GetMedicamentCartAndOpenCallback(
    private val continuation: Continuation<Boolean>
) : Function0<Unit> {

    override fun invoke() {
        continuation.resume(false)
    }
}
