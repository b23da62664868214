/*
 * Turns a medicament category into its id as text, for joining category lists into strings.
 */
package io.devlight.pharmacy.medicament.list

import io.devlight.model.medicament.MedicamentCategoryModel

internal object CategoryIdText : Function1<MedicamentCategoryModel, CharSequence> {
    override fun invoke(it: MedicamentCategoryModel): CharSequence = it.id.toString()
}
