/*
 * Re-posts the current cart value so that its observers are notified again.
 */
package io.devlight.pharmacy.medicament.category

internal suspend fun updateMedicamentCountToCartPost(viewModel: MedicamentCategoryListViewModel) {
    with(viewModel) { medicamentCartLiveData.postValue(medicamentCartLiveData.value) }
}
