/*
 * Fetches one medicament for a given city through the view model's repository and maps it to a
 * MedicamentModel.
 */
package io.devlight.maintab

import io.devlight.model.medicament.MedicamentModel

internal class MedicamentDeferredLoader(
    private val viewModel: MainTabViewModel,
    private val medicamentId: Long,
    private val cityId: Long
) {
    suspend fun load(): MedicamentModel {
        // Throws NullPointerException if nothing is found.
        val repoModel = viewModel.medicamentRepository.getMedicament(medicamentId, cityId)!!
        return viewModel.medicamentModelMapper.mapFrom(repoModel)
    }
}
