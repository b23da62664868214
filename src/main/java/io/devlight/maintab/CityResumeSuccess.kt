/*
 * Wraps a coroutine continuation as a callback that resumes the suspended caller with the city it
 * receives.
 */
package io.devlight.maintab

import io.devlight.model.dictionary.city.CityModel
import kotlin.coroutines.resume
import kotlin.coroutines.Continuation

internal class CityResumeSuccess(
        val continuation: Continuation<CityModel>
) : (CityModel) -> Unit {

    override fun invoke(city: CityModel) {
        continuation.resume(city)
    }
}
