/*
 * Loads a medicament for a city and maps it to a model, throwing if the repository returns null.
 */
package io.devlight.host.main

import io.devlight.model.medicament.MedicamentModel

internal suspend fun MainHostViewModel.loadMedicament(medicamentId: Long, cityId: Long): MedicamentModel {
    return medicamentModelMapper.mapFrom(
        medicamentRepository.getMedicament(medicamentId, cityId)!!
    )
}
