/*
 * Searches clinics locally, keeps those in the view model's city, maps and sorts them, and then
 * highlights the query's first occurrence in each name.
 */
package io.devlight.maintab.doctor.search

import io.devlight.core.platform.toolbox.helper.TextSpanHelper
import io.devlight.model.dictionary.ClinicModel

internal suspend fun searchClinics(
    viewModel: DoctorSearchViewModel,
    query: String,
    clinicComparator: Comparator<ClinicModel>
): List<ClinicModel> {
    return viewModel.clinicRepository
        .localSearch(query = query)
        .filter { it.cityId == viewModel.cityId }
        .map(transform = viewModel.clinicMapper::mapFrom)
        .sortedWith(clinicComparator)
        .onEach {
            // Sets the highlighted name after sorting, which mutates each mapped clinic in place.
            it.nameFormatted = TextSpanHelper.highlightFirst(
                content = it.name,
                highlight = query
            )
        }
        .toList()
}
