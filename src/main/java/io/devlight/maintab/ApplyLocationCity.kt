/*
 * Stores a non-null city in the view model's live data, then reports whether it did.
 */
package io.devlight.maintab

import io.devlight.model.dictionary.city.CityModel

fun MainTabViewModel.applyLocationCity(city: CityModel?, onSuccess: (Boolean) -> Unit) {
    if (city != null) {
        value(locationCityLiveData, city)
        locationCityIdLiveData.value = city.id
    }
    onSuccess.invoke(city != null)
}
