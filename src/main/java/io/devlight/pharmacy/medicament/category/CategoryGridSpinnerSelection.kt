/*
 * Sets the captured category as the adapter's spinner, converting its id to Long;
 * CategoryGridSpinnerReset clears it.
 */
package io.devlight.pharmacy.medicament.category

import io.devlight.data.repository.model.telemed.Category

class CategoryGridSpinnerSelection(
        private val fragment: MedicamentCategoryListFragment,
        private val category: Category
) : () -> Unit {

    override fun invoke() {
        fragment.medicamentCategoryListAdapter.setSpinner(category.id.toLong())
    }
}
