/*
 * Recomputes whether the doctor filter counts as active whenever an observed source changes, and
 * writes the result into the mediator LiveData. The value passed to onChanged is ignored. If the
 * view model has a default city, a filter whose only entry is that same city reads as inactive;
 * otherwise hasAnyFilters decides. Without a default city, any non-city entry makes the filter
 * active. With no filter model at all, the result is false.
 */
package io.devlight.maintab.doctor

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.doctor.filter.DoctorFilterModel.DoctorFilterItemModel
import io.devlight.model.doctor.filter.DoctorFilterModel.FilterType

class DoctorFilterObserver(
  private val mediatorLiveData: MediatorLiveData<Boolean>,
  private val viewModel: DoctorViewModel
) : Observer<Any?> {

  override fun onChanged(any: Any?) {
    val current: Boolean? = mediatorLiveData.value
    val result: Boolean? = viewModel.defaultCityLiveData.value?.let { city ->
      viewModel.doctorFilterModelLiveData.value?.let { filter ->
        val cityFilterModel: DoctorFilterItemModel? =
          filter.filterList.firstOrNull { it.filterType == FilterType.CITY }
        val filterCity: CityModel? = cityFilterModel?.data as? CityModel
        // For example, with default city id 5, a lone CITY entry with id 5 gives false, while a
        // second entry defers to hasAnyFilters.
        if (filter.filterList.size == 1 && filterCity?.id == city.id) false else filter.hasAnyFilters
      }
    } ?: viewModel.doctorFilterModelLiveData.value?.let { filter ->
      filter.filterList.any {
        it.filterType != FilterType.CITY
      }
    } ?: false
    mediatorLiveData.value = result
  }
}
