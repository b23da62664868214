/*
 * Shows one clinic on the map: it takes the current filter (or a default one), clears its filters,
 * then publishes it narrowed to the given city and clinic before switching on map mode.
 */
package io.devlight.maintab.doctor

import io.devlight.model.dictionary.ClinicModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.doctor.filter.DoctorFilterModel

class ClinicOnMapDisplay(
    private val viewModel: DoctorViewModel,
    private val city: CityModel,
    private val clinic: ClinicModel
) {

    fun run() {
        val filter = (viewModel.doctorFilterModelLiveData.value ?: DoctorFilterModel()).copyWithNoFilters()

        viewModel.doctorFilterModelLiveData.value = filter.copy(
            city = city,
            clinics = listOf(clinic)
        )

        with(viewModel) { innerIsInMapModeLiveData.value(true) }
    }
}
