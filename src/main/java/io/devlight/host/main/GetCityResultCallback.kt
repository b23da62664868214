/*
 * Adapts a one-argument callback to a suspended coroutine, passing the received city through as
 * its result.
 */
package io.devlight.host.main

import io.devlight.model.dictionary.city.CityModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class GetCityResultCallback(
    private val continuation: Continuation<CityModel>
) : Function1<CityModel, Unit> {

    override fun invoke(city: CityModel) {
        continuation.resume(city)
    }
}
