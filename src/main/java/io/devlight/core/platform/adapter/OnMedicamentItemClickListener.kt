/*
 * Callbacks a medicament list raises to open an item, add it to the cart, update it with an Int
 * value, or delete it.
 */
package io.devlight.core.platform.adapter

import io.devlight.model.medicament.MedicamentModel

interface OnMedicamentItemClickListener {
    fun onMedicamentItemClick(medicamentModel: MedicamentModel?)

    fun onMedicamentAddToCartItemClick(medicamentModel: MedicamentModel?)

    fun onMedicamentUpdateToCartItemClick(medicamentModel: MedicamentModel?, value: Int)
    
    fun onMedicamentDeleteItemClick(medicamentModel: MedicamentModel?)
}
