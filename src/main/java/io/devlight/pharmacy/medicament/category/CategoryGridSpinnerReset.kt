/*
 * Clears the category adapter's spinner by passing null; takes no arguments.
 */
package io.devlight.pharmacy.medicament.category

class CategoryGridSpinnerReset(private val fragment: MedicamentCategoryListFragment) : () -> Unit {

    override fun invoke() {
        fragment.medicamentCategoryListAdapter.setSpinner(null)
    }
}
