/*
 * A private no-op function object that accepts an Exception and ignores it.
 */
package io.devlight.pharmacy.medicament.category

private object MedicamentCategoryListViewModelGetCategoriesFailureNoOp: (Exception) -> Unit {
    override fun invoke(it: Exception) {
    }
}
