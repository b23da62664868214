/*
 * Captures a city, a laboratory and a success lambda, so invoke can later pass both models to it
 * together.
 */
package io.devlight.appointment.laboratory.list

import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.laboratory.LaboratoryModel

internal class LaboratoryDetailsSuccessCallback(
    private val onSuccess: (CityModel, LaboratoryModel) -> Unit,
    private val cityModel: CityModel,
    private val laboratoryModel: LaboratoryModel,
) {

    fun invoke() {
        onSuccess(cityModel, laboratoryModel)
    }

}
