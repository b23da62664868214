/*
 * Applies the unauthorized-user default city both as the view model's default city and as the
 * filter city, with no region.
 */
package io.devlight.laboratory.list

import io.devlight.model.dictionary.city.CityModel

class RestoreStateDefaultCityLambda(
  private val viewModel: LaboratoryViewModel,
  private val defaultUnauthorizedUserCity: CityModel?
) {

  operator fun invoke() {
    viewModel.value(viewModel.defaultCityLiveData, defaultUnauthorizedUserCity)
    viewModel.setFilteredCity(city = defaultUnauthorizedUserCity, region = null)
  }
}
