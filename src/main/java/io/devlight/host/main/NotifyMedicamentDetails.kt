/*
 * Forwards an already loaded medicament and city to the success callback, on whatever thread calls
 * it.
 */
package io.devlight.host.main

import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.medicament.MedicamentModel

internal fun notifyMedicamentDetails(
    onSuccess: (MedicamentModel, CityModel) -> Unit,
    medicament: MedicamentModel,
    city: CityModel
) {
    onSuccess(medicament, city)
}
