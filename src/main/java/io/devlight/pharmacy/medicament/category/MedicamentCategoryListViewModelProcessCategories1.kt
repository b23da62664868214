/*
 * A private no-op function object that accepts a Category and ignores it.
 */
package io.devlight.pharmacy.medicament.category

import io.devlight.data.repository.model.telemed.Category

private object MedicamentCategoryListViewModelProcessCategories1 : (Category) -> Unit  {
    override fun invoke(it: Category) {
    }
}
