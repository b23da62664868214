/*
 * Fetches a laboratory and its city at the same time, maps both to models, and passes them
 * together to onSuccess on the main thread. A missing record fails through `!!`, and so does any
 * other exception; either way onFailure is called and the exception is rethrown.
 */
package io.devlight.host.main

import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.dictionary.city.CityType
import io.devlight.model.laboratory.LaboratoryModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

suspend fun MainHostViewModel.loadLaboratoryDetails(
    cityId: Long,
    laboratoryId: Long,
    onFailure: () -> Unit,
    onSuccess: (LaboratoryModel, CityModel) -> Unit
) {
    try {
        // coroutineScope ties both async loads to this call, so if one throws, the other is
        // cancelled and the exception reaches the catch below.
        coroutineScope {
            val laboratoryDeferred = async {
                laboratoryModelMapper.mapFrom(
                    laboratoryRepository.loadLaboratory(cityId, laboratoryId)!!
                )
            }

            val cityDeferred = async {
                cityModelMapper.mapFrom(
                    cityRepository.get(cityId, CityType.LABORATORY.key)!!
                )
            }

            val laboratory = laboratoryDeferred.await()
            val city = cityDeferred.await()

            withContext(Dispatchers.Main) {
                onSuccess(laboratory, city)
            }
        }
    } catch (e: Exception) {
        onFailure()

        throw e
    }
}
