/*
 * Searches medicaments for a query within the currently selected city and returns the medicament
 * list from the repository response.
 */
package io.devlight.pharmacy.medicament

import io.devlight.data.repository.model.medicament.MedicamentFilterRepoModel
import io.devlight.data.repository.model.medicament.MedicamentRepoModel

internal class MedicamentListViewModelSearch(
    private val query: String,
    private val viewModel: MedicamentListViewModel,
) {
    suspend operator fun invoke(): List<MedicamentRepoModel> {
        // An empty query returns an empty list without calling the repository.
        return if (query.length > 0) {
            val medicamentFilter = MedicamentFilterRepoModel(
                search = query,
                cityId = viewModel.cityDistinctLiveData.value?.id
            )
            val searchMedicamentListResponse = viewModel.medicamentRepository
                .getMedicamentsWithUrl(medicamentFilter)
                .second
            searchMedicamentListResponse.medicamentList.medicamentList
        } else {
            emptyList()
        }
    }
}
