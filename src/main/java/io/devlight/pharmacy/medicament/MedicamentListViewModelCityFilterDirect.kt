/*
 * Observer that recomputes whether the medicament filter counts as active and assigns the result
 * to the mediator on every change, so the mediator's observers are notified even when the value is
 * the same.
 */
package io.devlight.pharmacy.medicament

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.medicament.MedicamentFilterType

private class MedicamentListViewModelCityFilterDirect<T>(
    private val mediatorLiveData: MediatorLiveData<Boolean>,
    private val viewModel: MedicamentListViewModel,
) : Observer<T> {
    override fun onChanged(t: T) {
        val currentCity = mediatorLiveData.value
        val defaultCity = viewModel.defaultCityLiveData.value
        val resultCity = viewModel.medicamentFilterLiveData.value
        mediatorLiveData.value = when {
            // If there is no filter state yet, no filter is active.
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
    }
}
