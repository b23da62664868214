package io.devlight.laboratory.list

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.laboratory.LaboratoryFilterType

class LaboratoryHasFiltersObserver<T>(
  private val pilotFlagAffectedLiveData: MediatorLiveData<Boolean>,
  private val viewModel: LaboratoryViewModel
) : Observer<T> {

  /**
   * anyData is ignored; the flag is recomputed from the default city and the filter.
   */
  override fun onChanged(anyData: T) {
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

        // A single city filter equal to the default city counts as no filter.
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
        filterModel.filterList.any { it.filterType != LaboratoryFilterType.CITY }
      }
    }

    // This writes every time, so observers are notified even when the flag has not changed.
    pilotFlagAffectedLiveData.value = dataVisibility
  }
}
