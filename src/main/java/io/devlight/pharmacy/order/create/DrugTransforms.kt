package io.devlight.pharmacy.order.create

import io.devlight.model.medicament.MedicamentModel

/** Turns a medicament into its id, for the comma-joined analytics property. */
internal object DrugIdTransform : (MedicamentModel) -> CharSequence {
    override fun invoke(medicament: MedicamentModel): CharSequence = medicament.id.toString()
}

/** Turns a medicament into its name, for the comma-joined analytics property. */
internal object DrugNameTransform : (MedicamentModel) -> CharSequence {
    override fun invoke(medicament: MedicamentModel): CharSequence = medicament.name
}
