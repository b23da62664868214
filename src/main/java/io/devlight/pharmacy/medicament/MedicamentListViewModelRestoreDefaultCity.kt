/*
 * Stores the given city as the default city first, and then applies it as the filtered city with
 * no region.
 */
package io.devlight.pharmacy.medicament

import io.devlight.model.dictionary.city.CityModel

private class MedicamentListViewModelRestoreDefaultCity(
    private val viewModel: MedicamentListViewModel,
    private val defaultUnauthorizedUserCity: CityModel,
) {
    fun execute() {
        viewModel.value(viewModel.defaultCityLiveData, defaultUnauthorizedUserCity)
        viewModel.setFilteredCity(defaultUnauthorizedUserCity, null)
    }
}
