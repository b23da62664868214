package io.devlight.laboratory.list

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.laboratory.LaboratoryFilterType

class LaboratoryHasFiltersChangeObserver<T>(
  private val pilotFlagAffectedLiveData: MediatorLiveData<Boolean>,
  private val viewModel: LaboratoryViewModel
) : Observer<T> {

  /**
   * anyData is ignored. The flag is true only when filters beyond a lone default-city filter are
   * applied.
   */
  override fun onChanged(anyData: T) {
    val oldDataVisibility = pilotFlagAffectedLiveData.value
    val defaultCity = viewModel.defaultCityLiveData.value
    val filterModel = viewModel.laboratoryFilterLiveData.value
    val dataVisibility = when {
      filterModel == null -> false //then we definitely have no filters applied

      defaultCity != null -> { //to check other filters, excluding city applied only
        val cityFilterModelData: CityModel? = filterModel
          .filterList
          .firstOrNull { filterElement ->
            filterElement.filterType == LaboratoryFilterType.CITY
          }
          ?.data as? CityModel

        // For example, a filterList holding just a city filter whose id matches the default gives
        // false; adding any other filter falls through to hasAnyFilters.
        if ((filterModel.filterList.size == 1) &&
          (cityFilterModelData != null) &&
          (cityFilterModelData.id == defaultCity.id)
        ) {
          //city filter data is equal to the city search is performed at by default and no other filters applied
          false
        } else {
          filterModel.hasAnyFilters

        }
      }

      else -> { //to check other filters, no matter which city was defined by the filter
        // Without a default city, a city filter on its own never sets the flag.
        filterModel.filterList.any { it.filterType != LaboratoryFilterType.CITY }
      }
    }

    // Writes only on change, so observers are not notified again with the same value.
    if (oldDataVisibility != dataVisibility) {
      pilotFlagAffectedLiveData.value = dataVisibility
    }
  }
}
