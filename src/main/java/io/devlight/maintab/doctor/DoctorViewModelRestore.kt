/*
 * Sets the given city as the default and applies it through setCity, and observes later
 * default-city changes to update the filter city.
 */
package io.devlight.maintab.doctor

import io.devlight.model.dictionary.RegionModel
import io.devlight.model.dictionary.city.CityModel

internal fun DoctorViewModel.restoreCity(userCity: CityModel, userRegion: RegionModel?) {
    defaultCityLiveData.value(userCity)
    setCity(userCity, userRegion)
}

internal fun DoctorViewModel.restoreUnauthorizedCity(defaultUnauthorizedUserCity: CityModel) {
    defaultCityLiveData.value(defaultUnauthorizedUserCity)
    setCity(defaultUnauthorizedUserCity, null)
}

internal fun DoctorViewModel.observeCityAndFilters() {
    distinctDoctorFilterModelDistinctLiveData.observeDisposing(this::invalidateDoctorListFilter)

    defaultCityLiveData.observeDisposing observe@{ newCity ->
        newCity ?: return@observe

        val newFilterCity = doctorFilterModelLiveData.value?.city
        // Replaces the filter city only when none is set, or when it still equals previousCity and
        // differs from the new default; otherwise the filter keeps its city.
        if (newFilterCity == null || previousCity == newFilterCity && newFilterCity != newCity) {
            setCity(newCity, null)
        }
    }
}
