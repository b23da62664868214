/*
 * Result handler that ignores the cart model it is given.
 */
package io.devlight.pharmacy.medicament.category

import io.devlight.model.medicament.MedicamentCartModel

internal val removeMedicamentFromCartConsumer: (MedicamentCartModel) -> Unit = {}
