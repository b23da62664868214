/*
 * Turns a medicament category into its name, used as a transform when joining category lists.
 */
package io.devlight.pharmacy.medicament.list

import io.devlight.model.medicament.MedicamentCategoryModel

internal object CategoryNameText : Function1<MedicamentCategoryModel, CharSequence> {
    override fun invoke(it: MedicamentCategoryModel): CharSequence = it.name
}
