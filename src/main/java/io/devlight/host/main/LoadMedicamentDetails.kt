package io.devlight.host.main

import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Загрузка деталей медикамента и города
 * @param viewModel Вью модель
 * @param medicamentId Идентификатор медикамента
 * @param cityId Идентификатор города
 * @param onSuccess Callback при успешном получении данных
 * @param onFailure Callback при ошибке получения данных
 */
internal suspend fun kotlinx.coroutines.CoroutineScope.loadMedicamentDetails(
    viewModel: MainHostViewModel,
    medicamentId: Long,
    cityId: Long,
    onSuccess: (io.devlight.model.medicament.MedicamentModel, io.devlight.model.dictionary.city.CityModel?) -> Unit,
    onFailure: () -> Unit,
) {
    try {
        // Both requests start before either await, so the medicament and city loads run
        // concurrently.
        val medicamentDeferred = async { viewModel.loadMedicament(medicamentId, cityId) }
        val cityDeferred = async { viewModel.loadMedicamentCity(cityId) }
        val medicamentResult = medicamentDeferred.await()
        val cityResult = cityDeferred.await()
        withContext(kotlinx.coroutines.Dispatchers.Main) {
            onSuccess(medicamentResult, cityResult)
        }
    } catch (e: Exception) {
        // Also runs on cancellation, since CancellationException is an Exception; the rethrow
        // keeps the failure visible to the calling scope.
        onFailure()
        throw e
    }
}
