/*
 * A private no-op function object that takes nothing and returns nothing.
 */
package io.devlight.pharmacy.medicament.category

private object MedicamentCategoryListViewModelAddMedicamentToCart1 : () -> Unit {
    override fun invoke() {
    }
}
