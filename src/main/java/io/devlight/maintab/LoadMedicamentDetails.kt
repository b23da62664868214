/*
 * Loads a medicament and a city concurrently in the caller's scope, then hands both to a callback
 * on the main dispatcher.
 */
package io.devlight.maintab

import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.medicament.MedicamentModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.loadMedicamentDetails(
    viewModel: MainTabViewModel,
    medicamentId: Long,
    cityId: Long,
    onSuccess: (MedicamentModel, CityModel) -> Unit,
    onFailure: () -> Unit
) {
    try {
        val medicamentDeferred = async { MedicamentDeferredLoader(viewModel, medicamentId, cityId).load() }
        val cityDeferred = async { CityDeferredLoader(viewModel, cityId).load() }

        // Both loaders start before either await, so the wait is roughly the slower load.
        val medicament = medicamentDeferred.await()
        val city = cityDeferred.await()

        withContext(Dispatchers.Main) {
            onSuccess(medicament, city)
        }
    } catch (exception: Exception) {
        // A failure in either loader or in onSuccess triggers onFailure, then is rethrown to the
        // caller.
        onFailure.invoke()
        throw exception
    }
}
