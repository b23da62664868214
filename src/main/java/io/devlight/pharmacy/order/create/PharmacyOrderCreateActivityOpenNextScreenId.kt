/*
 * Maps a medicament to its id as text, e.g. id 42 becomes "42", in the shape of a joinToString
 * transform.
 */
package io.devlight.pharmacy.order.create

import io.devlight.model.medicament.MedicamentModel

internal object PharmacyOrderCreateActivityOpenNextScreenId : (MedicamentModel) -> CharSequence {

    override fun invoke(it: MedicamentModel): CharSequence {
        return it.id.toString()
    }

}
