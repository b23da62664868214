/*
 * No-argument callback that does nothing when it is invoked.
 */
package io.devlight.pharmacy.medicament

private object MedicamentListViewModelRemoveMedicamentFromCartNoop : () -> Unit {
    override fun invoke() = Unit
}
