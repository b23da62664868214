/*
 * Holds a city and its success callback; execute() invokes the callback with that city.
 */
package io.devlight.maintab

import io.devlight.model.dictionary.city.CityModel

internal class CitySuccessTask(
    private val onSuccess: (CityModel) -> Unit,
    private val city: CityModel
) {
    fun execute() {
        onSuccess.invoke(city)
    }
}
