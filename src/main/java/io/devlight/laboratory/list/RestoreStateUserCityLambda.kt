/*
 * Applies the user's city to the view model's default city LiveData, then sets it as the filter
 * city together with the user's region.
 */
package io.devlight.laboratory.list

import io.devlight.model.dictionary.RegionModel
import io.devlight.model.dictionary.city.CityModel

class RestoreStateUserCityLambda(
  private val viewModel: LaboratoryViewModel,
  private val userCity: CityModel?,
  private val userRegion: RegionModel?
) {

  operator fun invoke() {
    viewModel.value(viewModel.defaultCityLiveData, userCity)
    viewModel.setFilteredCity(city = userCity, region = userRegion)
  }
}
