/*
 * Appends a page of Medicine results to the current medicament list and publishes the merged set
 * on the main dispatcher. Each Medicine becomes a MedicamentModel tagged with the first filtered
 * category, or a default category when there is none.
 */
package io.devlight.pharmacy.medicament

import io.devlight.data.repository.model.telemed.Medicine
import io.devlight.model.medicament.MedicamentCategoryModel
import io.devlight.model.medicament.MedicamentModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MedicamentListViewModel.loadMoreMedicamentsCoroutine(
    medicineList: List<Medicine>,
    perPage: Int
) {
    val oldMedicamentList: MutableSet<MedicamentModel> =
        medicamentListLiveData.value.orEmpty().toMutableSet()
    // addAll on the set skips models equal to ones already present, and its Boolean result is
    // discarded, so newList is the merged set itself.
    val newList =
        medicineList
            .map { medicine ->
                MedicamentModel(
                    id = medicine.id.toLong(),
                    name = medicine.name,
                    category =
                        medicamentFilterLiveData.value?.categoryList?.firstOrNull()
                            ?: MedicamentCategoryModel(),
                    image = medicine.imageUrl,
                    price = medicine.minPrice,
                    maxPrice = medicine.maxPrice,
                    availablePharmacies = medicine.availableAffiliates
                )
            }.let(oldMedicamentList::addAll).let { oldMedicamentList }
    // A full page is read as a sign that more may follow: with perPage 20, 20 results keep paging
    // and 15 stop it.
    hasPrimaryMedicamentListNextPage =
        medicineList.size >= perPage
    withContext(Dispatchers.Main) {
        loadMoreMedicamentsUpdate(newList = newList)
    }
}
