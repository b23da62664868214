/*
 * A suspending helper that passes the city straight to the success callback.
 */
package io.devlight.host.main

import io.devlight.model.dictionary.city.CityModel

private suspend fun notifyCitySuccess(
    onSuccess: (CityModel) -> Unit,
    city: CityModel
) {
    onSuccess(city)
}
