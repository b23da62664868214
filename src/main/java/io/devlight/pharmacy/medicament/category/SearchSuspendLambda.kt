/*
 * Searches medicaments by text, filtered by the city id held in cityLiveData, and returns the
 * repository's matching list.
 */
package io.devlight.pharmacy.medicament.category

import io.devlight.data.repository.model.medicament.MedicamentFilterRepoModel
import io.devlight.data.repository.model.medicament.MedicamentRepoModel

internal suspend fun searchSuspendLambda(
    query: String,
    viewModel: MedicamentCategoryListViewModel
): List<MedicamentRepoModel> =
    with(viewModel) {
        // An empty query returns an empty list without calling the repository, and a missing city
        // passes a null id.
        if (query.isEmpty()) return@with emptyList()
        val (url, data) = medicamentRepository.getMedicamentsWithUrl(
            MedicamentFilterRepoModel(query, cityLiveData.value?.id)
        )
        data.medicamentList.medicamentList
    }
