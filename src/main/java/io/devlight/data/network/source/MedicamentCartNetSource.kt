/*
 * Declares suspend medicament cart operations: reading, removing, fetching the last ordered cart,
 * adding a drug and updating its quantity. All but the quantity update return the whole cart
 * model.
 */
package io.devlight.data.network.source

import io.devlight.data.network.model.medicament.MedicamentCartNetModel
import io.devlight.data.network.model.medicament.MedicamentNetModel

interface MedicamentCartNetSource {

    suspend fun getCart(
        cityId: Long?,
        cartId: Long?,
    ): MedicamentCartNetModel

    suspend fun removeCart(
        cityId: Long,
        cartId: Long?,
        drugId: Long?,
    ): MedicamentCartNetModel

    suspend fun getLastOrderedCart(
        cityId: Long,
    ): MedicamentCartNetModel

    /**
     * cartId and quantity are nullable here but required in the update call.
     */
    suspend fun addMedicamentToCart(
        cityId: Long,
        cartId: Long?,
        drugId: Long,
        quantity: Int?,
    ): MedicamentCartNetModel

    /**
     * Returns only the updated medicament, not the cart.
     */
    suspend fun updateMedicamentCountToCart(
        cityId: Long,
        cartId: Long,
        drugId: Long,
        quantity: Int,
    ): MedicamentNetModel

}
