/*
 * Maps a medicament to its name as a CharSequence, in the shape of a joinToString transform.
 */
package io.devlight.pharmacy.order.create

import io.devlight.model.medicament.MedicamentModel

internal object PharmacyOrderCreateActivityOpenNextScreenName : (MedicamentModel) -> CharSequence {

    override fun invoke(it: MedicamentModel): CharSequence {
        return it.name
    }

}
