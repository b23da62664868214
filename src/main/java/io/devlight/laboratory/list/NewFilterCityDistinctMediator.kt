/*
 * Publishes the view model's distinct filter city, but only when it moves away from the default
 * city; a missing default city clears it.
 */
package io.devlight.laboratory.list

import androidx.lifecycle.MediatorLiveData

import io.devlight.model.dictionary.city.CityModel

class NewFilterCityDistinctMediator(
  private val viewModel: LaboratoryViewModel
) : MediatorLiveData<CityModel>() {

  init {
    this.addSource(viewModel.defaultCityLiveData) {
      invalidateNewCityFilterChosen()
    }
    this.addSource(viewModel.cityDistinctLiveData) {
      invalidateNewCityFilterChosen()
    }
  }

  private fun invalidateNewCityFilterChosen() {
    val defaultCity = viewModel.defaultCityLiveData.value

    // With no default city there is nothing to compare against, so the value resets to null.
    if (defaultCity == null) {
      value = null
      return
    }

    // Example: default A, current value null, distinct B gives B; distinct A then keeps B.
    val filteredCityChangedFromDefaultToDistinct = (viewModel.cityDistinctLiveData.value != value) &&
      (viewModel.cityDistinctLiveData.value != defaultCity)

    if (filteredCityChangedFromDefaultToDistinct) {
      value = viewModel.cityDistinctLiveData.value
    }
  }
}
