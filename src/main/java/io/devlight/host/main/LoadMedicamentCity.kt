/*
 * Loads a city of the pharmacy city type and maps it to a model, throwing if none is found.
 */
package io.devlight.host.main

import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.dictionary.city.CityType

internal suspend fun MainHostViewModel.loadMedicamentCity(cityId: Long): CityModel {

    val city = cityRepository.get(cityId, CityType.PHARMACY.key)

    return cityModelMapper.mapFrom(city!!)
}
