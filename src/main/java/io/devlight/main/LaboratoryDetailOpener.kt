/*
 * Callback passed to getLaboratoryDetails. Given a laboratory and its city, it opens the
 * laboratory detail screen through the activity's laboratoryNavigable, with no appointment and no
 * extra bundle.
 */
package io.devlight.main

import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.laboratory.LaboratoryModel

internal class LaboratoryDetailOpener(
    private val _activity: MainActivity
) : (LaboratoryModel, CityModel) -> Unit {

    override fun invoke(laboratory: LaboratoryModel, city: CityModel) {
        _activity.laboratoryNavigable.openLaboratoryDetail(
            context = _activity,
            data = laboratory,
            city = city,
            appointment = null,
            bundle = null
        )
    }
}
