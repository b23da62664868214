/*
 * Loads one city by id through the view model's repository, using the pharmacy city-type key, and
 * maps it to a CityModel.
 */
package io.devlight.maintab

import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.dictionary.city.CityType

internal class CityDeferredLoader(
    private val viewModel: MainTabViewModel,
    private val cityId: Long
) {
    suspend fun load(): CityModel {
        // A null repository result throws NullPointerException here.
        val repoModel = viewModel.cityRepository.get(
            cityId,
            CityType.PHARMACY.key
        )!!
        return viewModel.cityModelMapper.mapFrom(repoModel)
    }
}
