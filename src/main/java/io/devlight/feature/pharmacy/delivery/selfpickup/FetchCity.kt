/*
 * Loads a city by id and type key from the city repository, maps it to a CityModel and hands it to
 * onSuccess on the main dispatcher.
 */
package io.devlight.feature.pharmacy.delivery.selfpickup

import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.dictionary.city.CityType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SelfPickupDeliveryViewModel.fetchCity(
    cityId: Long,
    cityType: CityType,
    onFailure: () -> Unit,
    onSuccess: (CityModel) -> Unit
) {
    try {
        // A missing city becomes NoSuchElementException, so it takes the same failure path as
        // repository or mapper errors.
        val cityRepoModel = cityRepository.get(cityId, cityType.key) ?: throw NoSuchElementException("No city $cityId")
        val cityModel = cityModelMapper.mapFrom(cityRepoModel)

        withContext(Dispatchers.Main) {
            onSuccess(cityModel)
        }
    } catch (ex: Exception) {
        // onFailure runs on the caller's dispatcher before the exception is rethrown, so the
        // caller still sees the error.
        onFailure()
        throw ex
    }
}
