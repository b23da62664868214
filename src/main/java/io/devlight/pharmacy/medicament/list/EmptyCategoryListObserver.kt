/*
 * A function that accepts a list of medicament categories and does nothing with it.
 */
package io.devlight.pharmacy.medicament.list

import io.devlight.model.medicament.MedicamentCategoryModel

private object EmptyCategoryListObserver : Function1<List<MedicamentCategoryModel>, Unit> {
    override fun invoke(it: List<MedicamentCategoryModel>) = Unit
}
