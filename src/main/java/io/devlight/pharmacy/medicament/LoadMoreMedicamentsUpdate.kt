/*
 * Converts the merged set to a list in iteration order and assigns it to the medicament list live
 * data.
 */
package io.devlight.pharmacy.medicament

import io.devlight.model.medicament.MedicamentModel

internal fun MedicamentListViewModel.loadMoreMedicamentsUpdate(newList: Set<MedicamentModel>) {
    medicamentListLiveData value newList.toList()
}
