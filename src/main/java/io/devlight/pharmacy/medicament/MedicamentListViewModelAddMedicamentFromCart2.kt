/*
 * Singleton function object whose call does nothing and returns Unit.
 */
package io.devlight.pharmacy.medicament

// No-op callback
internal object MedicamentListViewModelAddMedicamentFromCart2 : () -> Unit {

    override fun invoke() {
    }

}
