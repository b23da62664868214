/*
 * Callback that takes a cart model and does nothing with it.
 */
package io.devlight.pharmacy.medicament

import io.devlight.model.medicament.MedicamentCartModel

private object MedicamentListViewModelRemoveMedicamentFromCartCheck : (MedicamentCartModel) -> Unit {
    override fun invoke(cartModel: MedicamentCartModel) {
    }
}
