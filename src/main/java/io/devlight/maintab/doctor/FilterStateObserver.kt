/*
 * Recomputes whether the doctor filter counts as active each time an observed source changes, and
 * writes the result into the shared mediator. It reads the view model's default city and filter
 * model rather than the emitted value, so one class can be attached to sources of any type.
 */
package io.devlight.maintab.doctor

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.doctor.filter.DoctorFilterModel

internal class FilterStateObserver<T>(
    private val mediatorLiveData: MediatorLiveData<Boolean>,
    private val viewModel: DoctorViewModel
) : Observer<T?> {

    override fun onChanged(t: T?) {
        val oldFilterOpeningState = mediatorLiveData.value
        val userCityFilterState = viewModel
            .defaultCityLiveData
            .value

        val filterModel = viewModel
            .doctorFilterModelLiveData
            .value

        val newFilterOpeningState =
            when {
                filterModel == null -> false
                // With a default city, a filter holding only that city, matched by id, counts as
                // inactive; any other combination falls back to hasAnyFilters.
                userCityFilterState != null -> {
                    val userCityFilterModel = filterModel.filterList
                        .find { it.filterType == DoctorFilterModel.FilterType.CITY }
                        ?.data as? CityModel

                    if (filterModel.filterList.size != 1 || userCityFilterModel == null || userCityFilterModel.id != userCityFilterState.id) {
                        filterModel.hasAnyFilters
                    } else {
                        false
                    }
                }

                else -> filterModel.filterList.any { it.filterType != DoctorFilterModel.FilterType.CITY }
            }

        // Skips equal values so the mediator's observers are not notified again.
        if (mediatorLiveData.value != newFilterOpeningState) {
            mediatorLiveData.value = newFilterOpeningState
        }
    }
}
