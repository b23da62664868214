/*
 * Tells a list configuration whether its items are laid out as a grid or linearly.
 */
package io.devlight.pharmacy.medicament.adapter.delegate

enum class MedicamentListType {
    GRID,
    LINEAR
}
