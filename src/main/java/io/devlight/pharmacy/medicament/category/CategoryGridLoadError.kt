/*
 * On a load failure, ignores the exception and clears the adapter's spinner by passing null.
 */
package io.devlight.pharmacy.medicament.category

class CategoryGridLoadError(
        private val fragment: MedicamentCategoryListFragment
) : (Exception) -> Unit {

    override fun invoke(it: Exception) {
        fragment.medicamentCategoryListAdapter.setSpinner(null)
    }
}
