/*
 * Wraps a coroutine continuation as a no-argument callback that resumes the waiting caller with a
 * null city.
 */
package io.devlight.maintab

import io.devlight.model.dictionary.city.CityModel
import kotlin.coroutines.resume
import kotlin.coroutines.Continuation

internal class CityResumeEmpty(
    private val continuation: Continuation<CityModel?>
) : () -> Unit {
    override fun invoke() {
        continuation.resume(null)
    }
}
