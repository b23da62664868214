package io.devlight.pharmacy.medicament

import io.devlight.model.dictionary.city.CityModel

internal class MedicamentListViewModelCityObserver(
    private val viewModel: MedicamentListViewModel,
) : (CityModel?) -> Unit {
    override fun invoke(cityModel: CityModel?) {
        // A null city is ignored and the filter stays unchanged.
        cityModel ?: return
        // The filter follows the new city only when no city is set yet, or when the filter still
        // holds the previous city and the new one differs. A city picked in the filter is kept.
        val currentSelectedCity = viewModel.medicamentFilterLiveData
            .value
            ?.city
        //STUB: if user change city in navigation and in filter at same time - change only in filter
        if (currentSelectedCity == null ||
            (viewModel.previousCity == currentSelectedCity && currentSelectedCity != cityModel)
        ) {
            viewModel.setFilteredCity(cityModel, null)
        }
    }
}
