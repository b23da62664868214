/*
 * Reacts to a newly observed default city by moving the filter's city to it, unless the user chose
 * a different city.
 */
package io.devlight.laboratory.list

import io.devlight.model.dictionary.city.CityModel

class RestoreStateCityObserver(
  private val viewModel: LaboratoryViewModel
) : Function1<CityModel?, Unit> {

  override fun invoke(defaultCityObserved: CityModel?) {
    if (defaultCityObserved == null) return

    when (val filterCity = viewModel.laboratoryFilterLiveData.value?.city) {
      // No city is filtered yet, so the filter takes the default.
      null -> viewModel.setFilteredCity(city = defaultCityObserved, region = null)

      // The filter still holds previousCity, so it follows a changed default; any other filter
      // city is left alone.
      viewModel.previousCity -> {
        if (filterCity != defaultCityObserved) {
          viewModel.setFilteredCity(city = defaultCityObserved, region = null)
        }
      }

      else -> {
      }
    }
  }
}
