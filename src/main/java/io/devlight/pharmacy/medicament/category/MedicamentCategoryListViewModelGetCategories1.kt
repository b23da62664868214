/*
 * A private no-op function object that takes nothing and returns nothing.
 */
package io.devlight.pharmacy.medicament.category

private object MedicamentCategoryListViewModelGetCategories1: () -> Unit {
    override fun invoke() {
    }
}
