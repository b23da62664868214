/*
 * Stores the user's city as the default city first, and then applies it as the filtered city
 * together with the user's region, which may be null.
 */
package io.devlight.pharmacy.medicament

import io.devlight.model.dictionary.RegionModel
import io.devlight.model.dictionary.city.CityModel

private class MedicamentListViewModelRestoreUserCity(
    private val viewModel: MedicamentListViewModel,
    private val userCity: CityModel,
    private val userRegion: RegionModel?,
) {
    fun execute() {
        viewModel.value(viewModel.defaultCityLiveData, userCity)
        viewModel.setFilteredCity(userCity, userRegion)
    }
}
