/*
 * Observer that computes the same active-filter flag as MedicamentListViewModelCityFilterDirect,
 * but writes it to the mediator only when the flag differs from the current value.
 */
package io.devlight.pharmacy.medicament

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.medicament.MedicamentFilterType

private class MedicamentListViewModelCityFilterSync<T>(
    private val mediatorLiveData: MediatorLiveData<Boolean>,
    private val viewModel: MedicamentListViewModel,
) : Observer<T> {
    override fun onChanged(t: T) {
        val currentCity = mediatorLiveData.value
        val defaultCity = viewModel.defaultCityLiveData.value
        val resultCity = viewModel.medicamentFilterLiveData.value
        // A lone CITY entry matching the default city's id counts as no filter, and without a
        // default city only non-city entries count.
        val newFilteredCityValue = when {
            resultCity == null -> false
            defaultCity != null -> {
                val cityVal = resultCity.filterList
                    .firstOrNull {
                        it.filterType == MedicamentFilterType.CITY
                    }?.run {
                        this.data as? CityModel
                    }
                // Only the default city selected counts as no filter
                if (resultCity.filterList.size != 1 || cityVal == null || cityVal.id != defaultCity.id) {
                    resultCity.hasAnyFilters
                } else {
                    false
                }
            }
            else -> resultCity.filterList.any { it.filterType != MedicamentFilterType.CITY }
        }
        // Skipping equal values avoids notifying the mediator's observers again, and because the
        // mediator starts out null, the first computed value is always written.
        if (mediatorLiveData.value != newFilteredCityValue) {
            mediatorLiveData.value = newFilteredCityValue
        }
    }
}
