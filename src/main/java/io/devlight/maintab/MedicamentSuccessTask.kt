/*
 * Captures a medicament, a city and a two-argument success callback; execute() passes both stored
 * values to it, medicament first.
 */
package io.devlight.maintab

import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.medicament.MedicamentModel

internal class MedicamentSuccessTask(
    private val onSuccess: (MedicamentModel, CityModel) -> Unit,
    private val medicament: MedicamentModel,
    private val city: CityModel
) {
    fun execute() {
        onSuccess.invoke(medicament, city)
    }
}
