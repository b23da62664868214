/*
 * Adapts a no-argument callback to a suspended coroutine, resuming it with null to signal no city.
 */
package io.devlight.host.main

import io.devlight.model.dictionary.city.CityModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class GetCityFailureCallback(
    private val continuation: Continuation<CityModel?>
) : Function0<Unit> {

    override fun invoke() {
        continuation.resume(null)
    }
}
