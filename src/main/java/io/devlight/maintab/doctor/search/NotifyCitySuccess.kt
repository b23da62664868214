/*
 * Passes the city to the given success callback.
 */
package io.devlight.maintab.doctor.search

import io.devlight.model.dictionary.city.CityModel

internal fun notifyCitySuccess(
    onSuccess: (CityModel) -> Unit,
    city: CityModel
) {
    onSuccess(city)
}
